/*
 * Lists keyword suggestions from IntelligentKey beans in item_key_list rows. Tapping a row passes
 * that row's keyword to the OnItemClickCallback given at construction. setKeyList swaps in a new
 * list and redraws every row.
 */
package com.brasarix.chaojiwk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasarix.chaojiwk.R;
import com.brasarix.chaojiwk.bean.IntelligentKey;

import java.util.ArrayList;
import java.util.List;

public class KeyListAdapter extends RecyclerView.Adapter<KeyListAdapter.KeyViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setKeyList is called. Passing null there would
     * make getItemCount throw.
     */
    private List<IntelligentKey> keyList = new ArrayList<>();
    private OnItemClickCallback itemClickListener;

    public KeyListAdapter(Context context, OnItemClickCallback itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public void setKeyList(List<IntelligentKey> keyList) {
        // Stores the caller's list itself, not a copy, so later changes to that list show up only
        // after another notify call.
        this.keyList = keyList;
        notifyDataSetChanged();
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_key_list, parent, false);
        return new KeyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeyViewHolder holder, int position) {
        // The holder keeps the bean, so its click reports the keyword bound to this row.
        holder.setKey(keyList.get(position));
    }

    @Override
    public int getItemCount() {
        return keyList.size();
    }

    class KeyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_key)
        TextView tvKey;
        /**
         * Set by setKey and read by search. It is replaced when the row is recycled.
         */
        private IntelligentKey key;

        void setKey(IntelligentKey key) {
            this.key = key;
            tvKey.setText(key.getKeyword());
        }

        KeyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_key)
        public void search(View view) {
            // Uses the stored bean's keyword, not the TextView's text.
            itemClickListener.onItemClick(key.getKeyword());
        }
    }

    /**
     * Receives the keyword of the tapped row.
     */
    public interface OnItemClickCallback {
        void onItemClick(String keyword);
    }
}

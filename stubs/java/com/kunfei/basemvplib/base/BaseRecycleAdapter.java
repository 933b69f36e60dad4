/* Stand-in for the basemvplib base layer (not served): a list adapter binding rows through BaseRecViewHolder. */
package com.kunfei.basemvplib.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecViewHolder> {
    private final Context context;
    private final List<T> datas = new ArrayList<>();

    public BaseRecycleAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<T> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addDatas(List<T> list) {
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<T> getDatas() {
        return datas;
    }

    /** Subclasses give their own rows; this plain one shows the item as text. */
    @Override
    public BaseRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        return new BaseRecViewHolder(view) {
            @Override
            public View getItemView() {
                return view;
            }

            @Override
            public <D> void setData(D o) {
                view.setText(String.valueOf(o));
            }
        };
    }

    @Override
    public void onBindViewHolder(BaseRecViewHolder holder, int position) {
        holder.setData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}

/* Stand-in for the basemvplib base layer (not served): a row holder that binds one item. */
package com.kunfei.basemvplib.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }

    public abstract View getItemView();

    public abstract <T> void setData(T o);
}

/*
 * A plain RecyclerView with one extra method, setLayoutM, which passes the given layout manager
 * straight to setLayoutManager.
 */
package com.brasarix.chaojiwk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the video pager.
 */
public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutM(LayoutManager layout) {
        setLayoutManager(layout);
    }
}

/*
 * Passes only the new vertical offset t from each scroll change on to one optional listener; the
 * horizontal values and the old offsets are dropped.
 */
package com.brasarix.chaojiwk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll offset on every scroll.
 */
public class ListeningScrollView extends ScrollView {
    private ScrollYListener listener;

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any previous listener; passing null stops the reports.
     */
    public void setScrollYViewListener(ScrollYListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(t);
    }

    public interface ScrollYListener {
        void onScrollChanged(int y);
    }
}

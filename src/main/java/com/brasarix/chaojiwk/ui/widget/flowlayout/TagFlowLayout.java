/*
 * setAdapter replaces all children with one view per adapter item, each wired to report its index
 * to the tag listener. The listener is read at click time, so it may be set before or after the
 * adapter.
 */
package com.brasarix.chaojiwk.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout filled from a TagAdapter, reporting taps on its tags.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.datas.size(); i++) {
            View view = adapter.getView(this, i, adapter.datas.get(i));
            // Copies i into a per-iteration local, since the lambda needs an effectively final
            // value.
            int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick(v, position, this);
            });
            addView(view);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}

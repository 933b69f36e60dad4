/* Stand-in for the melnykov fab library (served 1.3.0 takes the old support RecyclerView): a round button that hides and shows. */
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FloatingActionButton extends ImageButton {
    public static final int TYPE_MINI = 1;
    private int type;
    private boolean shown = true;

    public FloatingActionButton(Context c, AttributeSet a) {
        super(c, a);
    }

    /** TYPE_MINI is 40dp across, otherwise 56dp. */
    public void setType(int type) {
        this.type = type;
        requestLayout();
    }

    @Override
    protected void onMeasure(int w, int h) {
        int s = (int) ((type == TYPE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
        setMeasuredDimension(s, s);
    }

    public void show() {
        show(true);
    }

    public void hide() {
        hide(true);
    }

    public void show(boolean animate) {
        toggle(true, animate);
    }

    public void hide(boolean animate) {
        toggle(false, animate);
    }

    private void toggle(boolean show, boolean animate) {
        if (shown == show) return;
        shown = show;
        float s = show ? 1 : 0;
        animate().cancel();
        if (show) setVisibility(VISIBLE);
        if (animate) {
            animate().scaleX(s).scaleY(s).setDuration(200).withEndAction(this::settle);
        } else {
            setScaleX(s);
            setScaleY(s);
            settle();
        }
    }

    private void settle() {
        setVisibility(shown ? VISIBLE : INVISIBLE);
    }

    /** Reports the direction of each scroll (down = content moves on), then passes it to l. */
    public void attachToRecyclerView(RecyclerView rv, ScrollDirectionListener d, RecyclerView.OnScrollListener l) {
        // Unlike the library, where attaching also hides and shows the button on these scrolls,
        // this stub only reports the direction to d and never hides or shows the button itself.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView r, int dx, int dy) {
                if (dy > 0) d.onScrollDown();
                else if (dy < 0) d.onScrollUp();
                l.onScrolled(r, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView r, int state) {
                l.onScrollStateChanged(r, state);
            }
        });
    }
}

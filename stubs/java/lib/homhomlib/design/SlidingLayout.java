/* Stand-in for the SlidingLayout library (not served): a layout with a TextView behind its content. */
package lib.homhomlib.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SlidingLayout extends FrameLayout {
    private final TextView background;

    /** The background is added first, so the children from the layout lie over it. */
    public SlidingLayout(Context c, AttributeSet a) {
        super(c, a);
        background = new TextView(c);
        background.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(background, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public View getBackgroundView() {
        return background;
    }
}

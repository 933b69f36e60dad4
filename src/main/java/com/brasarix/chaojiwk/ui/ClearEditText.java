/*
 * Keeps a close icon, sized to the text size, as the right compound drawable whenever the text is
 * non-empty, and empties the text when a touch ends over the right padding area while that icon is
 * present. The constructor runs the text check once itself so that preset text shows the icon.
 */
package com.brasarix.chaojiwk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it holds text.
 */
public class ClearEditText extends EditText {
    private Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        onTextChanged(getText(), 0, 0, 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor already calls this, before clear is set.
        if (clear == null) return;
        Drawable[] d = getCompoundDrawables();
        // Index 2 is the right drawable; left, top and bottom are passed back unchanged so that
        // any other drawables survive.
        setCompoundDrawables(d[0], d[1], text.length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/* Stand-in for the SuperTextView library (not served): a TextView that shows an image from a URL or a resource. */
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class SuperTextView extends TextView {
    private Drawable drawable;
    private boolean showState, asBackground;
    private final CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable d, Transition<? super Drawable> t) {
            if (asBackground) {
                setBackground(d);
            } else {
                drawable = d;
                setShowState(true);
            }
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    };

    public SuperTextView(Context c, AttributeSet a) {
        super(c, a);
    }

    public void setUrlImage(String url) {
        setUrlImage(url, true);
    }

    /** Loads url as the background, or else as the drawable shown over it; a new call replaces a pending load. */
    public void setUrlImage(String url, boolean asBackground) {
        this.asBackground = asBackground;
        Glide.with(getContext()).load(url).into(target);
    }

    public void setDrawable(int resId) {
        drawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** Whether the drawable is drawn (filling the view, under the text). */
    public void setShowState(boolean show) {
        showState = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        if (showState && drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(c);
        }
        super.onDraw(c);
    }
}

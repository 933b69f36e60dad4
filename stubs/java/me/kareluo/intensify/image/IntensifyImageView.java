/* Stand-in for the intensify image library (not served): an image fitted to the view, zoomed by pinching and moved by dragging. */
package me.kareluo.intensify.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

public class IntensifyImageView extends ImageView {
    public interface OnSingleTapListener {
        void onSingleTap(View v);
    }

    private final Matrix zoom = new Matrix();
    private float scale = 1, maxScale = 3;
    private OnSingleTapListener tapListener;
    private final ScaleGestureDetector pinch;
    private final GestureDetector gestures;

    public IntensifyImageView(Context c) {
        super(c);
        super.setScaleType(ImageView.ScaleType.MATRIX);
        pinch = new ScaleGestureDetector(c, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = Math.max(1, Math.min(maxScale, scale * d.getScaleFactor())) / scale;
                scale *= f;
                zoom.postScale(f, f, d.getFocusX(), d.getFocusY());
                fit();
                return true;
            }
        });
        gestures = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onSingleTap(IntensifyImageView.this);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                fit();
                return true;
            }
        });
    }

    public void setImage(InputStream in) {
        setImageBitmap(BitmapFactory.decodeStream(in));
        zoom.reset();
        scale = 1;
        fit();
    }

    /** FIT_CENTER, the only type, is how the image is always laid out before zooming. */
    public void setScaleType(IntensifyImage.ScaleType type) {
        fit();
    }

    public void setMaximumScale(float max) {
        maxScale = max;
    }

    public void setOnSingleTapListener(OnSingleTapListener l) {
        tapListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        fit();
    }

    /** Image matrix = fit-center, then the user's zoom and pan (pan kept within the zoomed image). */
    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) return;
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), view, Matrix.ScaleToFit.CENTER);
        RectF bounds = new RectF(view);
        zoom.mapRect(bounds);
        zoom.postTranslate(bounds.left > 0 ? -bounds.left : bounds.right < view.right ? view.right - bounds.right : 0,
                bounds.top > 0 ? -bounds.top : bounds.bottom < view.bottom ? view.bottom - bounds.bottom : 0);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        pinch.onTouchEvent(e);
        gestures.onTouchEvent(e);
        getParent().requestDisallowInterceptTouchEvent(scale > 1);
        return true;
    }
}

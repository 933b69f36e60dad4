/*
 * Draws nothing until start sets the running flag; while it is set, each draw paints a 270-degree
 * white arc inset 6 px, the stroke width, and schedules the next frame. reset ends the loop
 * because the next draw returns early.
 */
package com.brasarix.chaojiwk.ui.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player's loading view: a turning arc from start() until reset().
 */
public class ENDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void reset() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;
        // One turn a second, redrawn on every frame while running.
        canvas.drawArc(6, 6, getWidth() - 6, getHeight() - 6, SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, paint);
        postInvalidateOnAnimation();
    }
}

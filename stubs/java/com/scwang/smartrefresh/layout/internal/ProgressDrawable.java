/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A turning spinner of twelve spokes, fading round the circle, shown while work is in progress.
 */
public class ProgressDrawable extends Drawable implements Animatable, Runnable {

    private static final int SPOKES = 12;
    private static final long FRAME_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xff666666;
    private int step;
    private boolean running;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setStrokeWidth(radius / 5f);
        paint.setColor(color);
        int alpha = Color.alpha(color);
        for (int i = 0; i < SPOKES; i++) {
            canvas.save();
            canvas.rotate((i + step) * 360f / SPOKES, cx, cy);
            paint.setAlpha(alpha * (i + 1) / SPOKES);
            canvas.drawLine(cx, cy - radius / 2f, cx, cy - radius + radius / 10f, paint);
            canvas.restore();
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        step = (step + 1) % SPOKES;
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        color = (color & 0x00ffffff) | (alpha << 24);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

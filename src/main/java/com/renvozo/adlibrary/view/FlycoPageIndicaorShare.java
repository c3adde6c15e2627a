/*
 * Draws a centred row of page dots for a ViewPager and redraws it whenever the pager reports a
 * newly selected page. Nothing is drawn until setViewPager has been called with a pager that has
 * an adapter. The dot count and the highlighted dot are read fresh from the adapter and the
 * current item on each draw, so nothing about pages is cached here.
 */
package com.renvozo.adlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots for a ViewPager, one per page, the current page's dot in the accent colour and
 * the others grey.
 */
public class FlycoPageIndicaorShare extends View {

    private ViewPager viewPager;
    /**
     * One Paint is shared by all dots; only its colour changes between circles.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are 3 dp and 8 dp turned into pixels once; at density 2 that is 6 px and 16
     * px.
     */
    private final float radius;
    private final float gap;

    public FlycoPageIndicaorShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the pager; every listener only triggers a redraw.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height asks for one diameter plus two gaps, e.g. 12 + 32 = 44 px at density 2, and
        // resolveSize lets the parent's spec cap it.
        setMeasuredDimension(width, resolveSize((int) (radius * 2 + gap * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        int current = viewPager.getCurrentItem();
        float step = radius * 2 + gap;
        // The row spans count * step minus the trailing gap; with 3 dots at density 2, step 28,
        // the row is 68 px, so in a 200 px view the first centre is (200 - 68) / 2 + 6 = 72.
        float x = (getWidth() - (count * step - gap)) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.parseColor(i == current ? "#D1AC6D" : "#CCCCCC"));
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}

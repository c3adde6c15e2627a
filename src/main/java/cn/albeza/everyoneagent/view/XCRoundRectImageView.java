/*
 * Clips the ImageView's drawing to a rounded rectangle the size of the view. The corner radius is
 * 6dp, converted to pixels once from the screen density.
 */
package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is cut to a rectangle with rounded corners (6dp).
 */
public class XCRoundRectImageView extends ImageView {

    private final Path clip = new Path();
    private final float radius;

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // At density 2.0 this gives a 12-pixel radius.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so a resized view gets a
        // matching clip. Save and restore keep the clip away from later drawing on the same
        // canvas.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * ImageView in MATRIX scale mode whose single Matrix holds fit, zoom and pan together. reset()
 * rebuilds the matrix to fit the drawable; it runs on every new drawable and every size change,
 * and drops any zoom. Touch events go first to a ScaleGestureDetector, whose onScale scales the
 * matrix about the pinch focus. One-finger moves translate the matrix only while zoomed. After
 * each zoom or move, applyMatrix() shifts the picture: it is centred on any axis where it is
 * smaller than the view, and edge gaps are closed where it is larger.
 */
package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted to the view and can be zoomed with two fingers (1x to 4x)
 * and moved with one. reset() puts the picture back to its fitted size.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted picture, kept between 1 and MAX_SCALE; reset() sets it back to
     * 1.
     */
    private float scale = 1f;
    /**
     * Last pointer position, used to turn each move into a delta.
     */
    private float lastX, lastY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // Recomputes the step so the total stays clamped: at 3.5x a factor of 1.5 would
                // give 5.25, so the target becomes 4 and the matrix scales by 4 / 3.5, about 1.14.
                factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Fits the picture into the view, centred, at zoom 1.
     */
    public void reset() {
        scale = 1f;
        matrix.reset();
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 area is scaled to
            // 1000x500 and placed 250px down.
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set its picture before this class's fields exist.
        if (matrix != null) {
            reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the detector first, so isInProgress() below reflects the current
        // pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No pan happens at zoom 1 or while two fingers are down, but the last position
                // still updates so the next pan starts from here.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && scale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When a finger lifts, the position moves to a finger still down so a continuing
                // one-finger drag does not jump; if pointer 0 lifts, pointer 1 is used, otherwise
                // pointer 0.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            }
            case MotionEvent.ACTION_UP:
                // A tap (no zoom) still counts as a click.
                if (scale == 1f) {
                    // Any gesture that ends at zoom 1 clicks, including a short drag; lifting
                    // while zoomed does not click.
                    performClick();
                }
                break;
            default:
                break;
        }
        // Consuming every event, the down included, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Keeps the zoomed picture covering the view: no gap opens at an edge while it is moved.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
            float dx = 0, dy = 0;
            float w = getWidth(), h = getHeight();
            if (rect.width() <= w) {
                // Example: a view 1000px wide with a picture 600px wide at left 100 gives dx = 200
                // - 100 = 100, which centres the picture.
                dx = (w - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // When the picture is wider than the view, a left edge past 0 is pulled back to 0
                // (left 50 gives dx -50); the right edge is checked only when the left is already
                // covered.
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
            if (rect.height() <= h) {
                dy = (h - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        // Runs even without a drawable, so the matrix is always applied.
        setImageMatrix(matrix);
    }
}

/*
 * Stand-in for the app's wheel module com.CutomWheelView (a local module, never published): a
 * vertical wheel that shows its adapter's items with the selected one in the middle between two
 * divider lines. Dragging turns it and it settles on the nearest item; tapping an item above or
 * below selects that one. Each new selection goes to the OnItemSelectedListener. A cyclic wheel
 * wraps around from the last item to the first. The pickers of com.bigkoo.pickerview use it too.
 */
package com.CutomWheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws nine rows of the adapter's items around the selected index, shifted by the pixel offset of
 * an ongoing drag, and on release snaps currentItem to the nearest row (or the tapped row),
 * wrapping when cyclic and clamping otherwise. It calls the listener only from settle and only
 * when the index changed, so setCurrentItem never notifies. Text size times line spacing gives the
 * row height, and seven rows give the measured height.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private String label;
    private boolean centerLabel;
    private int textXOffset;

    private int currentItem;
    /** How far a drag has turned the wheel past currentItem, in pixels (down the list > 0). */
    private float dragOffset;
    private float downY;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        dragOffset = 0;
        invalidate();
    }

    /** The selected index, kept inside the adapter's current item count. */
    public int getCurrentItem() {
        int count = itemsCount();
        return count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setTextSize(float sizeSp) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /**
     * A unit after the items, e.g. "年": after each item, or with centerOnly once beside the
     * selected one.
     */
    public void setLabel(String label, boolean centerOnly) {
        this.label = label;
        this.centerLabel = centerOnly;
        invalidate();
    }

    public void setTextXOffset(int offsetPx) {
        textXOffset = offsetPx;
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(1f);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        if (count == 0) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int steps = Math.round(dragOffset / itemHeight);
        float rest = dragOffset - steps * itemHeight;
        int middle = getCurrentItem() + steps;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = middle + i;
            if (cyclic) {
                // Wraps negative indexes too: with 12 items, -1 gives ((-1 % 12) + 12) % 12 = 11,
                // so the row above the first shows the last.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            if (label != null && !centerLabel) {
                text += label;
            }
            float y = centerY + i * itemHeight - rest;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2;
            paint.setColor(selected ? textColorCenter : textColorOut);
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            float x = getWidth() / 2f + textXOffset;
            canvas.drawText(text, x, baseline, paint);
            if (selected && label != null && centerLabel) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x + paint.measureText(text) / 2 + textSize / 4, baseline, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = itemsCount();
        if (count == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int steps;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap: the row under the finger, counted from the middle.
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                } else {
                    steps = Math.round(dragOffset / itemHeight());
                }
                settle(getCurrentItem() + steps, count);
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(getCurrentItem(), count);
                return true;
            default:
                return true;
        }
    }

    private void settle(int index, int count) {
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        int old = currentItem;
        setCurrentItem(index);
        if (index != old && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}

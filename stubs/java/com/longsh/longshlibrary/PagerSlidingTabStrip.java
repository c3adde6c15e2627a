/*
 * Stand-in for PagerSlidingTabStrip (com.longsh.longshlibrary, not served on Maven Central): a row
 * of tabs, one per page of a ViewPager, titled from the adapter's page titles. It marks the
 * selected tab with its text colour and an indicator line that follows the pager, draws an
 * underline, and can put a message dot on a tab. Tapping a tab opens its page.
 */
package com.longsh.longshlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    private int currentPosition;
    private float currentPositionOffset;

    private int indicatorColor = 0xFF666666;
    private float indicatorHeight;
    private boolean indicatorFollowText;
    private int underlineColor = 0x1A000000;
    private float underlineHeight;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int tabBackgroundResId;
    private boolean shouldExpand;
    private boolean tabsScroll = true;

    private boolean msgToastPager;
    private final Set<Integer> msgPositions = new HashSet<>();

    /**
     * This stub hands attrs only to HorizontalScrollView and reads none of the strip's own XML
     * attributes, so colours and sizes set in a layout file are ignored here, unlike the library,
     * which reads them from attrs; only the setters change them.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - getWidth() / 3, 0);
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentPositionOffset = 0;
                updateTabStyles();
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's adapter, e.g. after its titles changed. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
    }

    private void updateTabStyles() {
        int padding = (int) dp(12);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(padding, 0, padding, 0);
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        TextView current = (TextView) tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = indicatorLeft(current);
        float right = indicatorRight(current);
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            TextView next = (TextView) tabsContainer.getChildAt(currentPosition + 1);
            left += (indicatorLeft(next) - left) * currentPositionOffset;
            right += (indicatorRight(next) - right) * currentPositionOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        if (msgToastPager) {
            float radius = dp(3);
            paint.setColor(0xFFFF3B30);
            for (int position : msgPositions) {
                if (position < count) {
                    TextView tab = (TextView) tabsContainer.getChildAt(position);
                    float textRight = textLeft(tab) + tab.getPaint().measureText(tab.getText().toString());
                    canvas.drawCircle(textRight + radius * 2, tab.getTop() + height / 3f, radius, paint);
                }
            }
        }
    }

    private float textLeft(TextView tab) {
        return tab.getLeft() + (tab.getWidth() - tab.getPaint().measureText(tab.getText().toString())) / 2;
    }

    private float indicatorLeft(TextView tab) {
        return indicatorFollowText ? textLeft(tab) : tab.getLeft();
    }

    private float indicatorRight(TextView tab) {
        return indicatorFollowText ? tab.getRight() - (textLeft(tab) - tab.getLeft()) : tab.getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return tabsScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return tabsScroll && super.onTouchEvent(ev);
    }

    /** Shows (or hides) the message dot on the tab at msgPosition. */
    public void setMsgToast(int msgPosition, boolean isMsg) {
        if (isMsg) {
            msgPositions.add(msgPosition);
        } else {
            msgPositions.remove(msgPosition);
        }
        invalidate();
    }

    /** Whether the tabs' message dots are drawn at all. */
    public void setMsgToastPager(boolean msgToastPager) {
        this.msgToastPager = msgToastPager;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /** true: the indicator is as wide as the tab's text; false: as wide as the tab. */
    public void setIndicatorinFollowerTv(boolean followText) {
        this.indicatorFollowText = followText;
        invalidate();
    }

    public void setUnderlineHeight(float underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    /** true: the tabs share the strip's width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /** false: the strip doesn't scroll sideways. */
    public void setTabsScroll(boolean tabsScroll) {
        this.tabsScroll = tabsScroll;
    }
}

/*
 * Builds three TextViews in code inside a RelativeLayout: a back button on the left, a single-line
 * centred title and a right button, and then applies the layout attributes once the children
 * exist. Clicks go to listeners read at click time. If no left listener is set, the back button
 * finishes the hosting Activity, which it finds by unwrapping the context. On attach, a ViewPager
 * among the ancestors hides the back button.
 */
package com.ralmemex.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmemex.android.res.Styleable;

/**
 * 标题栏: a back button on the left, the title in the middle and a text (or icon) button on the
 * right. Its children are built here; the layout tag may give the title (titleText) and the right
 * button's text (rightText). Without a left listener the back button finishes the screen;
 * a title bar on a page of a ViewPager (the home tabs) has no back button.
 */
public class TitleBar extends RelativeLayout {

    public interface LeftBtnOnClickListener {
        void onLeftClick(View v);
    }

    public interface RightBtnOnClickListener {
        void onClick(View v);
    }

    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private LeftBtnOnClickListener leftListener;
    private RightBtnOnClickListener rightListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        tvLeft = new TextView(context);
        tvLeft.setText("返回");
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvLeft.setTextColor(Color.parseColor("#333333"));
        tvLeft.setGravity(Gravity.CENTER_VERTICAL);
        tvLeft.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(tvLeft, leftParams);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        tvRight = new TextView(context);
        // The generated id lets sibling views, such as the second button HomeTitleBar adds, place
        // themselves relative to the right button.
        tvRight.setId(generateViewId());
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, rightParams);

        // The side buttons match the parent's height and the title wraps its text, so this minimum
        // keeps the bar 48 dp tall even when every text is empty.
        setMinimumHeight(dp(48));
        // The layout tag may give the title and the right button's text; code set later wins.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TitleBar);
        String title = a.getString(Styleable.TitleBar_titleText);
        String rightText = a.getString(Styleable.TitleBar_rightText);
        // The array is recycled right after the two strings are read. An attribute the layout
        // leaves out comes back null and leaves the default: an empty title and no right text.
        a.recycle();
        if (title != null) {
            setTitleText(title);
        }
        if (rightText != null) {
            setRightText(rightText);
        }
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onLeftClick(v);
                } else {
                    // The view's context may be a wrapper around the Activity, so the Activity is
                    // looked up rather than cast; when none is found the click does nothing.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Walks every ancestor up to the root; the first ViewPager found hides the back button and
        // stops the search.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ViewPager) {
                hideLeft();
                break;
            }
        }
    }

    /**
     * Converts dp to pixels by truncation, not rounding: at density 2.625, dp(12) is 31.5 and
     * becomes 31.
     */
    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // The loop stops at the first context that is not a wrapper, so a chain without an
        // Activity returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    TextView getTitleView() {
        return tvTitle;
    }

    /**
     * Shows the icon instead of the word on the back button.
     */
    public void setLeftResource(int drawableRes) {
        // The word is cleared so that only the icon shows, and the icon goes in the left drawable
        // slot.
        tvLeft.setText("");
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setLeftBtnOnClickListener(LeftBtnOnClickListener listener) {
        leftListener = listener;
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public CharSequence getRightText() {
        return tvRight.getText();
    }

    public TextView getTv_right() {
        return tvRight;
    }

    public void setRightTextColor(int colorRes) {
        tvRight.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * Shows the icon on the right button, after its text.
     */
    public void setRightResource(int drawableRes) {
        // Only the right slot gets the icon; passing 0 for the others clears any left, top or
        // bottom drawable.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    public void setShowRight(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setRightBtnOnClickListener(RightBtnOnClickListener listener) {
        rightListener = listener;
    }

    void hideLeft() {
        // GONE frees the left space, and the title stays centred because its centring rule is
        // relative to the parent, not to the buttons.
        tvLeft.setVisibility(GONE);
    }
}

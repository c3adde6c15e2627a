/*
 * Extends the shared title bar: it hides the back button when built and adds a second text button
 * just left of the right button, whose clicks go to a listener that may be set at any time.
 */
package com.ralmemex.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 首页标题栏: the title bar without a back button, with a second right button (客服) beside the
 * right one.
 */
public class HomeTitleBar extends TitleBar {

    public interface OnSecondRightClickListener {
        void onClick(View v);
    }

    private final TextView tvSecondRight;
    private OnSecondRightClickListener secondRightListener;

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideLeft();
        tvSecondRight = new TextView(context);
        tvSecondRight.setText("客服");
        tvSecondRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvSecondRight.setTextColor(Color.parseColor("#333333"));
        tvSecondRight.setGravity(Gravity.CENTER_VERTICAL);
        tvSecondRight.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The button is placed against the right button's id, which TitleBar generates for it; the
        // LEFT_OF rule anchors to that id.
        params.addRule(LEFT_OF, getTv_right().getId());
        addView(tvSecondRight, params);
        tvSecondRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction, and
                // with no listener a click does nothing.
                if (secondRightListener != null) {
                    secondRightListener.onClick(v);
                }
            }
        });
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the resources; the
     * same holds for setLayouBackColor.
     */
    public void setTitleColor(int colorRes) {
        getTitleView().setTextColor(getResources().getColor(colorRes));
    }

    public void setLayouBackColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setShowSecondRight(int visibility) {
        tvSecondRight.setVisibility(visibility);
    }

    public void setRighSecondBtnOnClickListener(OnSecondRightClickListener listener) {
        secondRightListener = listener;
    }
}

/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime with
 * setVerticalScrollEnabled.
 */
package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * 禁止向上或向下滑动
 */
public class CustomLinearLayoutManager extends GridLayoutManager {

    private boolean verticalScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Combining the flag with the parent's answer means disabling stops vertical scrolling,
        // while enabling never makes a horizontal grid scroll vertically.
        return verticalScrollEnabled && super.canScrollVertically();
    }
}

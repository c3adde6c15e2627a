/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * The classic header and footer: a spinner beside a title that tells the user what pulling or
 * letting go will do. Subclasses give the title for each state.
 */
public abstract class InternalClassics<T extends InternalClassics<T>> extends LinearLayout implements RefreshInternal {

    private static final int TEXT_COLOR = 0xff666666;
    /** How long the finished title stays before the view slides away. */
    private static final int FINISH_SHOW_MS = 500;

    protected final TextView titleView;
    protected final ImageView progressView;
    protected final ProgressDrawable progressDrawable = new ProgressDrawable();
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    protected InternalClassics(Context context) {
        super(context);
        DensityUtil density = new DensityUtil();
        setGravity(Gravity.CENTER);
        setMinimumHeight(density.dip2px(60));

        progressView = new ImageView(context);
        progressView.setImageDrawable(progressDrawable);
        progressView.setVisibility(GONE);
        LayoutParams spinnerParams = new LayoutParams(density.dip2px(18), density.dip2px(18));
        spinnerParams.rightMargin = density.dip2px(8);
        addView(progressView, spinnerParams);

        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setText(titleFor(RefreshState.None));
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setPrimaryColors(0, TEXT_COLOR);
    }

    /** The title for a state, or null to keep the one shown. */
    protected abstract String titleFor(RefreshState state);

    @SuppressWarnings("unchecked")
    public T setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return (T) this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleView.setTextColor(colors[1]);
            progressDrawable.setColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        progressView.setVisibility(VISIBLE);
        progressDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        progressDrawable.stop();
        progressView.setVisibility(GONE);
        return FINISH_SHOW_MS;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        String title = titleFor(newState);
        if (title != null) {
            titleView.setText(title);
        }
    }
}

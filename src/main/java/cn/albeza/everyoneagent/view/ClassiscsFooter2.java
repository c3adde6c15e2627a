/*
 * Builds a refresh footer from a small spinner icon and a text label, and updates both as the
 * refresh layout reports load states. All three constructors go through initView, which lays out
 * the two views, reads the styled attributes and applies colors. onStateChanged swaps the label
 * for each drag or load state, while onStartAnimator and onFinish start and stop the spinner. In
 * FixedBehind style the footer's background is copied onto the refresh layout on release and put
 * back when the state returns to None. Every state callback does nothing while noMoreData is true,
 * and the label texts are static, so all instances share them.
 */
package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * 经典加载尾部
 */
public class ClassiscsFooter2 extends LinearLayout implements RefreshFooter {

    //<editor-fold desc="属性字段">
    public static String pullToLoadText = "上拉加载更多";
    public static String releaseToLoadText = "释放立即加载";
    public static String loadingText = "正在加载...";
    public static String loadCompleteText = "加载完成";
    public static String loadAllCompleteText = "全部加载完成";

    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private boolean noMoreData = false;

    private ProgressDrawable progressDrawable;
    private TextView titleView;
    private ImageView progressView;
    private Runnable restoreBackgroundTask;

    //</editor-fold>

    //<editor-fold desc="构造方法">
    public ClassiscsFooter2(Context context) {
        super(context);
        initView(context,null,0);
    }

    public ClassiscsFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs,0);
    }

    public ClassiscsFooter2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        com.scwang.smartrefresh.layout.util.DensityUtil util = new com.scwang.smartrefresh.layout.util.DensityUtil();

        setGravity(Gravity.CENTER);//中心
        // DensityUtil converts dp to pixels, so the footer is at least 60dp tall on any screen
        // density.
        setMinimumHeight(util.dip2px( 60));//最小高度


        progressDrawable = new ProgressDrawable();
        progressDrawable.setColor(0xff666666);

        progressView = new ImageView(context);
        progressView.setImageDrawable(progressDrawable);
        LayoutParams params = new LayoutParams(util.dip2px( 16), util.dip2px( 16));
        params.rightMargin = util.dip2px( 10);
        addView(progressView,params);

        titleView = new TextView(context,attrs,defStyleAttr);//标题文本
        titleView.setTextColor(0xff666666);
        titleView.setTextSize(16);
        titleView.setText(pullToLoadText);

        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The spinner stays hidden until a load starts; in the layout editor it is left visible so
        // the preview shows both views.
        if (!isInEditMode()) {
            progressView.setVisibility(View.GONE);
        }


        TypedArray ta = context.obtainStyledAttributes(attrs, cn.albeza.everyoneagent.R.styleable.ClassicsFooter);
        // Spinner style must be read before the colors below, because setPrimaryColors does
        // nothing unless the style is FixedBehind. The attribute value is used as an ordinal and
        // must be within SpinnerStyle.values().
        spinnerStyle = SpinnerStyle.values()[ta.getInt(1, spinnerStyle.ordinal())];

        // Index 2 is the accent color and index 0 the primary color; when both are present they
        // are passed in that order, so the two-color branch of setPrimaryColors uses the accent as
        // background and the primary for text and spinner.
        if (ta.hasValue(2)) {
            int accentColor = ta.getColor(2, 0);
            if (ta.hasValue(0)) {
                setPrimaryColors(accentColor, ta.getColor(0, 0));
            } else {
                setPrimaryColors(accentColor);
            }
        } else if (ta.hasValue(0)) {
            // With only a primary color, the background is passed as 0, which is fully
            // transparent, and the primary color still reaches the text and spinner.
            setPrimaryColors(0, ta.getColor(0, 0));
        }


        // The TypedArray is recycled only after every attribute has been read.
        ta.recycle();
    }


    //</editor-fold>

    //<editor-fold desc="刷新组件页面">
    @Override
    public void onInitialized(RefreshKernel kernel, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int maxDragHeight) {
        // The spinner is made visible and animated only when a load actually starts, not while the
        // user is still dragging.
        if(!noMoreData){
            progressView.setVisibility(View.VISIBLE);
            progressDrawable.start();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        int delay = 0;
        if(!noMoreData) {
            progressDrawable.stop();
            progressView.setVisibility(GONE);

            titleView.setText(loadCompleteText);
            // The returned 500 is how long, in milliseconds, the refresh layout keeps the
            // completed text showing before closing; with noMoreData it returns 0.
            delay = 500;
        }
        return delay;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Colors are ignored in every other spinner style, so a style change made after colors
        // were set does not re-apply them.
        if (spinnerStyle == SpinnerStyle.FixedBehind) {
            if (colors.length > 1) {
                setBackgroundColor(colors[0]);
                titleView.setTextColor(colors[1]);
                progressDrawable.setColor(colors[1]);
            } else if (colors.length > 0) {
                setBackgroundColor(colors[0]);
                // For example, a single white color gives grey 0xff666666 text on white, and any
                // other single color, such as blue, gives white text on it.
                if(colors[0] == Color.WHITE){
                    titleView.setTextColor(0xff666666);
                    progressDrawable.setColor(0xff666666);
                } else {
                    titleView.setTextColor(Color.WHITE);
                    progressDrawable.setColor(Color.WHITE);
                }
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="RefreshFooter">
    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (!noMoreData) {
            switch (newState) {
                case None:
                    // The refresh layout's own background is restored before the label resets,
                    // undoing the copy made on ReleaseToLoad.
                    runRestoreTask();
                    titleView.setText(pullToLoadText);
                    break;
                case Loading:
                    titleView.setText(loadingText);
                    break;
                case PullToUpLoad:
                    titleView.setText(pullToLoadText);
                    break;
                case ReleaseToLoad:
                    titleView.setText(releaseToLoadText);
                    // The footer's background is copied onto the refresh layout only when the user
                    // drags far enough to release.
                    applyFooterBackground(layout);
                    break;
            }
        }
    }

    private void runRestoreTask() {
        if (restoreBackgroundTask != null) {
            restoreBackgroundTask.run();
            restoreBackgroundTask = null;
        }
    }

    private void applyFooterBackground(final RefreshLayout layout) {
        // The null check keeps the first saved background: a second ReleaseToLoad before None
        // would otherwise save the footer's copied background and lose the original.
        if (restoreBackgroundTask == null) {
            if (spinnerStyle == SpinnerStyle.FixedBehind) {
                restoreBackgroundTask = new Runnable() {
                    // This field initializer runs when the Runnable is created, so it captures the
                    // layout's background before the next statement replaces it.
                    Drawable drawable = layout.getLayout().getBackground();
                    @Override
                    public void run() {
                        layout.getLayout().setBackgroundDrawable(drawable);
                    }
                };
                layout.getLayout().setBackgroundDrawable(getBackground());
            }
        }
    }

    public ClassiscsFooter2 setSpinnerStyle(SpinnerStyle mSpinnerStyle) {
        this.spinnerStyle = mSpinnerStyle;
        return this;
    }


    public ClassiscsFooter2 setPullToLoadText(String text) {
        if (titleView!=null) {
            // The text is stored in a static field, so it changes for every footer, and the
            // visible label only picks it up at the next None or PullToUpLoad state.
            pullToLoadText = text;
        }
        return this;
    }
    //</editor-fold>

}

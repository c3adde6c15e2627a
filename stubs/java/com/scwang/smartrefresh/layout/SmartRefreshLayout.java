/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view (its child in the layout file). Dragging down while the content is at its
 * top pulls the header into view; letting go once the header is fully shown refreshes. Dragging up
 * while the content is at its end pulls the footer in; letting go once it is fully shown loads
 * more. The listener is told, and the page ends the work with finishRefresh / finishLoadMore.
 * Pages that set no header or footer get the classic ones.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    /** Positive while the header shows, negative while the footer shows. */
    private int offset;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    public void setRefreshHeader(RefreshHeader header) {
        replaceEdge(this.header, header);
        this.header = header;
    }

    @Override
    public void setRefreshFooter(RefreshFooter footer) {
        replaceEdge(this.footer, footer);
        this.footer = footer;
    }

    /** Header and footer go beneath the content, so a FixedBehind one is uncovered as it moves. */
    private void replaceEdge(RefreshInternal old, RefreshInternal edge) {
        if (old != null) {
            removeView(old.getView());
        }
        View view = edge.getView();
        view.setVisibility(INVISIBLE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /**
     * Refreshes as if the user had pulled the header down: posted, so a listener set right after
     * this call is told too.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startRefresh();
                }
            }
        });
    }

    @Override
    public void finishRefresh(int delayed) {
        finishLater(delayed, RefreshState.Refreshing, RefreshState.RefreshFinish);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finishLater(delayed, RefreshState.Loading, RefreshState.LoadFinish);
    }

    /**
     * After the delay, if the work is still running, lets the header or footer show it is done,
     * then slides it away.
     */
    private void finishLater(int delayed, final RefreshState working, final RefreshState finished) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == working) {
                    setState(finished);
                    RefreshInternal edge = working == RefreshState.Refreshing ? header : footer;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateTo(0, true);
                        }
                    }, edge.onFinish(SmartRefreshLayout.this, true));
                }
            }
        }, delayed);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(height(header), false);
        header.onStartAnimator(this, height(header), getHeight());
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateTo(-height(footer), false);
        footer.onStartAnimator(this, height(footer), getHeight());
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState != newState) {
            state = newState;
            if (header != null) {
                header.onStateChanged(this, oldState, newState);
            }
            if (footer != null) {
                footer.onStateChanged(this, oldState, newState);
            }
        }
    }

    // Drag ---------------------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The drag here comes only from touch interception and onTouchEvent, reading the Y of
        // pointer index 0; this stub has no nested scrolling, while the library also acts as a
        // NestedScrollingParent so that nested scrolling children can pull the header and footer.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(event.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && !startDrag(dy)) {
                    return true;
                }
                dragTo(pullingDown ? Math.max(0, dy) : Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return dragging;
        }
    }

    /**
     * A drag starts once the finger has moved past the touch slop towards an edge the content can't
     * scroll past, and only while no refresh or load-more is running.
     */
    private boolean startDrag(float dy) {
        if (state != RefreshState.None || content == null || header == null || footer == null) {
            return false;
        }
        if (dy > touchSlop && !canScroll(content, -1)) {
            pullingDown = true;
        } else if (dy < -touchSlop && enableLoadMore && !canScroll(content, 1)) {
            pullingDown = false;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        downY += pullingDown ? touchSlop : -touchSlop;
        dragging = true;
        return true;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void dragTo(float fingerDy) {
        // The offset is always half the finger's travel, with no limit; the library instead damps
        // the pull once it passes the header or footer height and caps it with a maximum drag
        // rate.
        moveTo((int) (fingerDy * DRAG_RATE), false);
        if (offset > 0) {
            setState(offset >= height(header) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0) {
            setState(-offset >= height(footer) ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateTo(0, true);
        }
    }

    // Offset and layout --------------------------------------------------------------------------

    /** Slides to the target offset; back at 0 with toNone, the layout is idle again. */
    private void animateTo(int target, final boolean toNone) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), true);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (toNone && offset == 0) {
                    setState(RefreshState.None);
                }
            }
        });
        animator.start();
    }

    private void moveTo(int value, boolean released) {
        offset = value;
        applyOffset();
        // In this stub only the footer is told how far it has been pulled or is sliding back, and
        // the header gets no such calls; the library reports this movement to the header as well.
        if (offset < 0 && footer != null) {
            int footerHeight = height(footer);
            float percent = -offset / (float) footerHeight;
            if (released) {
                footer.onPullReleasing(percent, -offset, footerHeight, getHeight());
            } else {
                footer.onPullingUp(percent, -offset, footerHeight, getHeight());
            }
        }
    }

    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            View view = header.getView();
            boolean fixed = header.getSpinnerStyle() == SpinnerStyle.FixedBehind;
            view.setTranslationY(fixed ? 0 : offset - height(header));
            view.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            View view = footer.getView();
            boolean fixed = footer.getSpinnerStyle() == SpinnerStyle.FixedBehind;
            view.setTranslationY(fixed ? 0 : height(footer) + offset);
            view.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private static int height(RefreshInternal edge) {
        View view = edge.getView();
        return Math.max(1, Math.max(view.getMeasuredHeight(), view.getMinimumHeight()));
    }

    /** The content is the child that is neither the header nor the footer. */
    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        content = findContent();
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                int edgeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, edgeWidth), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top, left + view.getMeasuredWidth(), top + height(header));
            header.onInitialized(this, height(header), getHeight());
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, bottom - height(footer), left + view.getMeasuredWidth(), bottom);
            footer.onInitialized(this, height(footer), getHeight());
        }
        applyOffset();
    }
}

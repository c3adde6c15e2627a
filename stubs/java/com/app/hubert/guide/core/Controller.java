/*
 * Stand-in for NewbieGuide (com.app.hubert.guide, not served on Maven Central): puts a guide's
 * pages over the activity one after another. Each page is a layer on the window's decor view that
 * darkens the screen except around its highlighted views, shows the page's own layout, and takes
 * every touch; it closes from one of its dismiss views (or from anywhere, when the page allows),
 * and the next page follows. The listener hears when the guide goes up and when it is gone.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private final Activity activity;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private int current = -1;
    private GuideLayout layer;

    public Controller(Activity activity, List<GuidePage> pages, OnGuideChangedListener listener) {
        this.activity = activity;
        this.pages = pages;
        this.listener = listener;
    }

    public void show() {
        if (pages.isEmpty()) {
            return;
        }
        if (listener != null) {
            listener.onShowed(this);
        }
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = pages.get(index);
        layer = new GuideLayout(activity, page);
        if (page.getLayoutResId() != 0) {
            View content = LayoutInflater.from(activity).inflate(page.getLayoutResId(), layer, false);
            layer.addView(content);
            for (int id : page.getClickToDismissIds()) {
                View dismiss = content.findViewById(id);
                if (dismiss != null) {
                    dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next();
                        }
                    });
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(content, this);
            }
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void next() {
        removeLayer();
        if (current + 1 < pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    private void removeLayer() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    /** Takes the guide down at once. */
    public void remove() {
        removeLayer();
        current = pages.size();
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];

        GuideLayout(Context context, final GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page.isEverywhereCancelable()) {
                        next();
                    }
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(0xB2000000);
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());
            getLocationInWindow(location);
            int originX = location[0];
            int originY = location[1];
            // Even-odd filling leaves each highlighted view's rectangle undimmed.
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (View view : page.getHighLights()) {
                if (view != null && view.isShown()) {
                    view.getLocationInWindow(location);
                    float left = location[0] - originX;
                    float top = location[1] - originY;
                    path.addRect(left - padding, top - padding, left + view.getWidth() + padding,
                            top + view.getHeight() + padding, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}

/*
 * Pages a fixed list of ready-made views in a ViewPager: the page at a position is the view at
 * that index, added to the container when instantiated and removed when destroyed, so
 * isViewFromObject is a plain identity check.
 */
package cn.albeza.everyoneagent.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TeamLayoutV4Adapter extends PagerAdapter {

    private Context context;
    private List<View> pageViews;

    public TeamLayoutV4Adapter(Context context, List<View> views){
        this.context = context;
        this.pageViews = new ArrayList<>();
        // Keeps the caller's list itself, so each view should appear once in it.
        pageViews = views;
    }
    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}

package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.albeza.everyoneagent.callback.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu in swipeable pages of up to eight items. Each page is inflated from the page layout and
 * handed to the listener (onItemsClick) to fill; when a page is swiped to, the listener hears it
 * (onItemClick) with that page's grid.
 */
public class DynamicSoreView extends ViewPager {

    private static final int PAGE_SIZE = 8;

    private int pageLayout;
    private ItemActionListener iDynamicSore;
    private final List<View> pages = new ArrayList<>();
    private final List<GridView> gridViews = new ArrayList<>();

    public DynamicSoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (iDynamicSore != null) {
                    View page = position < gridViews.size() ? gridViews.get(position) : pages.get(position);
                    iDynamicSore.onItemClick(page, position);
                }
            }
        });
    }

    public DynamicSoreView setPageLayout(int pageLayout) {
        this.pageLayout = pageLayout;
        return this;
    }

    public void setiDynamicSore(ItemActionListener iDynamicSore) {
        this.iDynamicSore = iDynamicSore;
    }

    /**
     * The grid of the page being filled; pages register their grid in order.
     */
    public void addGridView(GridView gridView) {
        gridViews.add(gridView);
    }

    /**
     * Builds one page for every eight items (at least one page) and shows the first.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        pages.clear();
        gridViews.clear();
        int pageCount = Math.max(1, (data.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        for (int i = 0; i < pageCount; i++) {
            View page = LayoutInflater.from(getContext()).inflate(pageLayout, this, false);
            pages.add(page);
            if (iDynamicSore != null) {
                iDynamicSore.onItemsClick(page, i, data);
            }
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}

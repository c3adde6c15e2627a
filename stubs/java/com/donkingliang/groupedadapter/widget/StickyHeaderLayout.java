/*
 * Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): a small replacement
 * written from this app's calls; not the library's code.
 */
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Holds the RecyclerView of a GroupedRecyclerViewAdapter (its child in the layout file). While
 * sticky, the header of the group at the top of the list stays pinned above the rows once the
 * group's own header has scrolled up.
 */
public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private FrameLayout stickyView;
    private BaseViewHolder stickyHolder;
    private boolean sticky = true;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
            }
        }
        if (recyclerView != null) {
            stickyView = new FrameLayout(getContext());
            stickyView.setVisibility(GONE);
            addView(stickyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    updateStickyHeader();
                }
            });
        }
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        updateStickyHeader();
    }

    private void updateStickyHeader() {
        if (stickyView == null) {
            return;
        }
        View first = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!sticky || first == null || !(adapter instanceof GroupedRecyclerViewAdapter)) {
            stickyView.setVisibility(GONE);
            return;
        }
        GroupedRecyclerViewAdapter grouped = (GroupedRecyclerViewAdapter) adapter;
        int position = recyclerView.getChildAdapterPosition(first);
        int group = position == RecyclerView.NO_POSITION ? -1 : grouped.getGroupPositionForPosition(position);
        if (group < 0 || !grouped.hasHeader(group) || (first.getTop() >= 0
                && grouped.getItemViewType(position) == GroupedRecyclerViewAdapter.TYPE_HEADER)) {
            stickyView.setVisibility(GONE);
            return;
        }
        if (stickyHolder == null) {
            stickyHolder = grouped.onCreateViewHolder(stickyView, GroupedRecyclerViewAdapter.TYPE_HEADER);
            stickyView.addView(stickyHolder.itemView);
        }
        grouped.onBindHeaderViewHolder(stickyHolder, group);
        // The library slides the pinned header up as the next group's header reaches it. This stub
        // only shows or hides the pinned header, with no such offset.
        stickyView.setVisibility(VISIBLE);
    }
}

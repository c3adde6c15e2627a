/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * What listeners, headers and footers see of the refresh layout.
 */
public interface RefreshLayout {

    void setRefreshHeader(RefreshHeader header);

    void setRefreshFooter(RefreshFooter footer);

    void setEnableLoadMore(boolean enabled);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends the refresh after the given delay in milliseconds: the header says so and slides away. */
    void finishRefresh(int delayed);

    /** Ends the load-more after the given delay in milliseconds. */
    void finishLoadMore(int delayed);

    ViewGroup getLayout();
}

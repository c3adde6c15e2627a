/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The states a SmartRefreshLayout goes through, handed to its header and footer.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullToUpLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}

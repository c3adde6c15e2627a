/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown below the content while it is pulled up and loading more.
 */
public interface RefreshFooter extends RefreshInternal {

    /** While the user pulls up: percent is offset / footerHeight. */
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    /** While the footer slides back after the user let go without loading. */
    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);
}

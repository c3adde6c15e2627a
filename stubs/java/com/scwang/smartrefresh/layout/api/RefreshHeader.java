/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The view shown above the content while it is pulled down and refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}

/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The layout as handed to a header or footer when it is laid out (see
 * {@link RefreshInternal#onInitialized}). The headers and footers of this app ask nothing of it.
 */
public interface RefreshKernel {
}

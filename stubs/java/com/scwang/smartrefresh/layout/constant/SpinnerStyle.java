/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while the content is pulled: Translate and Scale slide it in with
 * the content, FixedBehind keeps it in place behind the content.
 */
public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind
}

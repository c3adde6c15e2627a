/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * The classic pull-down header: 下拉可以刷新, 释放立即刷新, 正在刷新..., 刷新完成.
 */
public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    @Override
    protected String titleFor(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                return "下拉可以刷新";
            case ReleaseToRefresh:
                return "释放立即刷新";
            case Refreshing:
                return "正在刷新...";
            case RefreshFinish:
                return "刷新完成";
            default:
                return null;
        }
    }
}

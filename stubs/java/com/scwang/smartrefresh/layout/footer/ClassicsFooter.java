/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * The classic pull-up footer: 上拉加载更多, 释放立即加载, 正在加载..., 加载完成.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    @Override
    protected String titleFor(RefreshState state) {
        switch (state) {
            case None:
            case PullToUpLoad:
                return "上拉加载更多";
            case ReleaseToLoad:
                return "释放立即加载";
            case Loading:
                return "正在加载...";
            case LoadFinish:
                return "加载完成";
            default:
                return null;
        }
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }
}

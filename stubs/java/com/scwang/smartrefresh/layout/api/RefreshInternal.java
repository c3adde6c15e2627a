/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a small replacement written from
 * this app's calls; not the library's code.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * What a header and a footer have in common: the view shown, how it moves, and the calls the
 * layout makes as the user pulls and the work starts and ends.
 */
public interface RefreshInternal {

    @NonNull
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** The first colour is the background, the second the text and progress colour. */
    void setPrimaryColors(int... colors);

    /** Called when the view is laid out, with its height and how far it may be pulled past it. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** Called when the refresh or load-more starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Called when the work has finished; returns how many milliseconds to stay shown. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}

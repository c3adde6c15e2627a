package com.ralmemex.android.res;

import cn.albeza.everyoneagent.R;

/**
 * The view ids that the library's views look up, by their resource names.
 */
public final class IdRes {
    public static final int tv_left = R.id.tv_left;
    public static final int tv_right = R.id.tv_right;
    public static final int tv_right_left = R.id.tv_right_left;
}

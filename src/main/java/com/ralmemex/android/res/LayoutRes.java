package com.ralmemex.android.res;

import cn.albeza.everyoneagent.R;

/**
 * The layouts that the library's views inflate, by their resource names.
 */
public final class LayoutRes {
    public static final int view_left_right_text = R.layout.view_left_right_text;
}

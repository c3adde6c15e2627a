package com.ralmemex.android.res;

import cn.albeza.everyoneagent.R;

/**
 * The colour resources that the library's views use, by their resource names.
 */
public final class ColorRes {
    public static final int lrt_grey = R.color.lrt_grey;
    public static final int lrt_textColor = R.color.lrt_textColor;
    public static final int right_text_color = R.color.right_text_color;
    public static final int left_text_color = R.color.left_text_color;
    public static final int white = R.color.white;
}

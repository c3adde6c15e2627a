/*
 * Re-exports the app's generated R.styleable entries so the library's views can read their custom
 * attributes without naming the app's R class. Each int[] is an attribute set passed to
 * obtainStyledAttributes, and each int after it is the index of one attribute within that set.
 */
package com.ralmemex.android.res;

import cn.albeza.everyoneagent.R;

/**
 * The styleable attribute sets that the library's views read, by their resource names.
 */
public final class Styleable {
    /**
     * The LeftRightText_ indices below refer to this array; using them with TitleBar would read a
     * different attribute.
     */
    public static final int[] LeftRightText = R.styleable.LeftRightText;
    public static final int LeftRightText_left_Text = R.styleable.LeftRightText_left_Text;
    public static final int LeftRightText_right_Text = R.styleable.LeftRightText_right_Text;
    public static final int LeftRightText_left_text_size = R.styleable.LeftRightText_left_text_size;
    public static final int LeftRightText_right_text_size = R.styleable.LeftRightText_right_text_size;
    public static final int LeftRightText_lrtRightColor = R.styleable.LeftRightText_lrtRightColor;
    public static final int LeftRightText_lrtLeftColor = R.styleable.LeftRightText_lrtLeftColor;
    public static final int LeftRightText_background_Color = R.styleable.LeftRightText_background_Color;
    public static final int LeftRightText_to_right = R.styleable.LeftRightText_to_right;
    public static final int LeftRightText_singleLine = R.styleable.LeftRightText_singleLine;
    /**
     * TitleBar_titleText and TitleBar_rightText are indices into this array.
     */
    public static final int[] TitleBar = R.styleable.TitleBar;
    public static final int TitleBar_titleText = R.styleable.TitleBar_titleText;
    public static final int TitleBar_rightText = R.styleable.TitleBar_rightText;
}

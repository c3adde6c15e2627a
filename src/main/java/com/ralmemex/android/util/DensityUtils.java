package com.ralmemex.android.util;

import com.ralmemex.android.ui.GApplication;

/**
 * Converts dp to pixels with the screen density of the app.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        float density = GApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

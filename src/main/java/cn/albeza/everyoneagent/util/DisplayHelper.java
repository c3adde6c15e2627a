/*
 * Reads screen metrics from the context it was built with.
 */
package cn.albeza.everyoneagent.util;

import android.content.Context;

/**
 * Screen size of the given context.
 */
public class DisplayHelper {

    private final Context context;

    public DisplayHelper(Context context) {
        this.context = context;
    }

    /**
     * Width in pixels, from the context's current display metrics.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.ralmemex.android.log;

import android.util.Log;

/**
 * Debug log of the app under one tag. The application turns it off for release builds through
 * init.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private static boolean enabled = true;

    public static void init(boolean debug) {
        enabled = debug;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}

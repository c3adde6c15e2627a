package com.ralmemex.android.ui;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Base application of the library: holds the process-wide instance, which the subclass sets in
 * onCreate.
 */
public class GApplication extends Application {

    protected static GApplication instance;

    public static GApplication getInstance() {
        return instance;
    }

    /**
     * True when the app is built debuggable.
     */
    public boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

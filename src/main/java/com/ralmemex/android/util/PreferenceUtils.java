package com.ralmemex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmemex.android.ui.GApplication;

/**
 * The app's one preferences file. Every screen reads and writes its keys here, so a value written
 * in one screen (sign_out, login_phone, downFlag, ...) is the one another screen reads.
 */
public class PreferenceUtils {

    private static final String FILE_NAME = "app_config";

    private static SharedPreferences getPreferences() {
        return GApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key has never been written.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Returns false when the key has never been written.
     */
    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}

/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface), which no registry
 * serves and whose push service can't be had here. It connects to nothing: init gives the app a
 * registration id that stays the same for this device and app, so the code that stores it runs.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static String registrationId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    /**
     * Derived from the device id and the package name, so it is the same on every start.
     */
    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String seed = androidId + "/" + context.getPackageName();
            registrationId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").substring(0, 19);
        }
        return registrationId;
    }
}

/*
 * Stand-in for the chat SDK's AppUtil (chat.icloudsoft.userwebchatlib, a private SDK that no
 * registry serves, for a chat service that can't be had). init keeps the chat and API addresses
 * that the app hands in; the other stand-ins of the SDK name them when they report that the
 * service is missing. Nothing connects to them.
 */
package chat.icloudsoft.userwebchatlib.utils;

import android.content.Context;

public class AppUtil {
    private static String imSocketUrl;
    private static String apiBaseUrl;

    public static void init(Context context, String socketUrl, String downloadUrl, String apiUrl) {
        imSocketUrl = socketUrl;
        apiBaseUrl = apiUrl;
    }

    public static String getImSocketUrl() {
        return imSocketUrl;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }
}

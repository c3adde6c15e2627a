/*
 * Stand-in for the chat SDK's SPUtil (chat.icloudsoft.userwebchatlib, a private SDK that no
 * registry serves): writes a value into the named preference file of the SDK.
 */
package chat.icloudsoft.userwebchatlib.utils;

import android.content.Context;

public class SPUtil {
    public static void putString(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

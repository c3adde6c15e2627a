/*
 * Opens an order page in whichever app handles ACTION_VIEW for the pay URL, passing the order
 * number, the session's user code and the channel as query parameters.
 */
package cn.albeza.everyoneagent.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OrderWebLauncher {
    public static void openOrderPage(Context context, String tradeNo, String transChannel) {
        String userCode = UserSession.getInstance().getUserCode();
        // The values are appended exactly as given, so ApiConfig.payUrl must already end where the
        // first parameter starts.
        String url =  ApiConfig.payUrl+"order_no=" + tradeNo + "&user_code=" + userCode + "&trans_channel=" + transChannel;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}

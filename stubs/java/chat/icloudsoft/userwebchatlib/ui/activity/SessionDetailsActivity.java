/*
 * Stand-in for the chat SDK's SessionDetailsActivity (chat.icloudsoft.userwebchatlib, a private
 * SDK that no registry serves, for a chat service that can't be had). It opens on the session the
 * caller passes ("hostNum", "custId", "imUserNick"), shows it, and says that the online service
 * is not available here.
 */
package chat.icloudsoft.userwebchatlib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.icloudsoft.userwebchatlib.utils.AppUtil;

public class SessionDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);
        addLine(layout, "客服号：" + getIntent().getStringExtra("hostNum"));
        addLine(layout, "客户号：" + getIntent().getStringExtra("custId"));
        addLine(layout, "昵称：" + getIntent().getStringExtra("imUserNick"));
        addLine(layout, "客服服务 " + AppUtil.getImSocketUrl() + " 暂不可用");
        setContentView(layout);
    }

    private void addLine(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(text);
        layout.addView(textView);
    }
}

/*
 * Sizes and labels a MsgView badge from an unread count: a small dot for none, a circle for one
 * digit, a padded pill for two digits and "99+" beyond that. Sizes are given in dp and converted
 * with the screen density. The view's layout params must be RelativeLayout.LayoutParams, because
 * both methods cast them.
 */
package cn.albeza.everyoneagent.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.albeza.everyoneagent.view.MsgView;

public class BadgeHelper {
    public static void setBadgeCount(MsgView msgView, int count) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();

        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        // A zero or negative count shows a plain 5dp dot with no text and no stroke; on a
        // 2.0-density screen that is 10 by 10 px.
        if (count <= 0) {
            msgView.setStrokeWidth(0);//设置描边宽度
            msgView.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            // Every visible count keeps an 18dp height. Width is fixed only for one digit, so the
            // text sits in a circle: 7 gives 36 by 36 px at density 2.0, while 42 and anything
            // above 99 widen to fit.
            lp.height = (int) (18 * dm.density);
            if (count > 0 && count < 10) {//圆
                lp.width = (int) (18 * dm.density);
                msgView.setText(count + "");
            } else if (count > 9 && count < 100) {//圆角矩形
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(count + "");
            } else {//大于99
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }

    /**
     * Takes size in raw pixels, unlike setBadgeCount, and makes the badge square.
     */
    public static void setBadgeSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }
}

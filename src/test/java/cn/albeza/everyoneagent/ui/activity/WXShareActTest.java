package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The share panel with ExpandAct's poster sends it through WechatShare to a WeChat friend.
 * WeChat is an outside app that isn't installed here: the served SDK sends nothing, and the panel
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXShareActTest {

    @Test
    public void sharesThePosterToAFriendAndCloses() {
        byte[] poster = BitmapUtils.bitmapToPngBytes(Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXShareAct.class)
                .putExtra("sharewx", 0).putExtra("bitmap", poster);
        WXShareAct act = Robolectric.buildActivity(WXShareAct.class, intent).setup().get();

        act.findViewById(R.id.tv_wxpy).performClick();
        assertTrue(act.isFinishing());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

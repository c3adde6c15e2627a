/*
 * Checks under Robolectric that the server-address screen shows the address in use, and that
 * saving a typed host and port changes the address requests use and closes the screen.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.util.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The environment switch that LoginAct opens: it shows the address in use and saves a new one. */
@RunWith(RobolectricTestRunner.class)
public class TestUpdateIPActTest {

    @Test
    public void savesTheEnteredAddressAsTheServerAddress() {
        // setup() runs create, start and resume, so the views exist and the current address is
        // filled in before it is read.
        TestUpdateIPAct act = Robolectric.buildActivity(TestUpdateIPAct.class).setup().get();
        assertEquals("当前服务器地址：http://127.0.0.1:8080/",
                ((TextView) act.findViewById(R.id.tv_current_ip)).getText().toString());

        ((EditText) act.findViewById(R.id.et_server_ip)).setText("192.168.1.5:8080");
        act.findViewById(R.id.btn_save_ip).performClick();

        assertEquals("http://192.168.1.5:8080/", ApiConfig.getServerUrl());
        assertEquals("http://192.168.1.5:8080/api/captcha/image/", ApiConfig.imageCodeUrl);
        assertTrue(act.isFinishing());
    }
}

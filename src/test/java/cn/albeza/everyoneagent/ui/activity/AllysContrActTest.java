/*
 * Checks the monthly allowance screen for allies. Each test starts a fresh server and logs an
 * agent in, launches the activity with the month as an intent extra, waits for its requests, and
 * compares the recycler's texts with a summary line followed by name, user code and amount for
 * each ally.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The allowance each ally brought in the month InComeV4Fragment passes.
 */
@RunWith(RobolectricTestRunner.class)
public class AllysContrActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsEachAllysAllowanceOfTheMonth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllysContrAct.class).putExtra("month_income", "2026-12");
        AllysContrAct act = Robolectric.buildActivity(AllysContrAct.class, intent).setup().get();
        // The rows only arrive through the activity's requests, so the list is read after they
        // have run.
        AppTestSupport.waitForRequests();
        // The summary's count and total match the two rows that follow it: 65.00 plus 23.50 gives
        // 88.50.
        assertEquals(Arrays.asList("总计2名盟友给我贡献了管理津贴，金额¥88.50", "明哥", "10000002", "65.00", "芳芳", "10000003", "23.50"),
                ScreenTexts.texts(act.findViewById(R.id.rv_list)));
    }
}

/*
 * Robolectric tests drive PersonalProfileAct against a StandInServer that is started and logged in
 * as 13800000004 before each test and stopped after it. One test chooses the gallery in the head
 * image dialog, answers the resulting pick intent with a generated PNG, then checks the toast, the
 * session's head image address and the image data stored on the server. The other opens
 * NickNameAct from the profile and first gets the enter-a-nickname toast for "赵". It then saves a
 * longer name and checks the server record and the result handed back.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;
import cn.albeza.everyoneagent.util.UserSession;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The profile of 13800000004, its head image picked from the gallery and uploaded, and its
 * nickname changed on NickNameAct.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActTest {
    private StandInServer server;
    private PersonalProfileAct profile;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000004");
        // Camera and storage permissions are granted before the activity is built, so they are
        // already held when the head image dialog is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start and resume; it is built only after
        // login and the permission grant.
        profile = Robolectric.buildActivity(PersonalProfileAct.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void uploadsAHeadImagePickedFromTheGallery() throws Exception {
        profile.findViewById(R.id.rl_icon).performClick();
        ScreenTexts.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        // The gallery choice starts an activity for a result; capturing that intent lets
        // receiveResult answer it below as if it came from the gallery.
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 300×300 RGB PNG is written to disk so the picked URI points at a file that can
        // actually be decoded.
        File picture = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload runs as a request, so the test waits for it before checking the toast and
        // server state.
        AppTestSupport.waitForRequests();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject agent = server.state().find("agents", "mobile", "13800000004");
        String address = server.url() + agent.get("head_img_url").getAsString();
        assertEquals(address, UserSession.getInstance().getHeadImgUrl());
        // The path recorded on the agent must match a head_images entry with non-empty data,
        // showing that the picture itself reached the server.
        assertTrue(server.state().find("head_images", "path", agent.get("head_img_url").getAsString())
                .get("data").getAsString().length() > 0);
    }

    @Test
    public void changesTheNicknameOnNickNameAct() {
        profile.findViewById(R.id.stv_nickName).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        NickNameAct nickName = Robolectric.buildActivity(NickNameAct.class, open).setup().get();
        EditText field = nickName.findViewById(R.id.et_nickName);
        field.setText("赵");
        nickName.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
        // The one-character name brings the plz_input_nick_name toast, and the test stays on the
        // same NickNameAct to try a longer name.
        assertEquals(nickName.getString(R.string.plz_input_nick_name), ShadowToast.getTextOfLatestToast());

        field.setText("赵强的店");
        nickName.findViewById(R.id.btn_confirm).performClick();
        AppTestSupport.waitForRequests();
        // For the accepted name, the server record, the RESULT_OK result carrying the name under
        // "name", and the screen finishing are all checked.
        assertEquals("赵强的店", server.state().find("agents", "mobile", "13800000004").get("nick_name").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(nickName).getResultCode());
        assertEquals("赵强的店", shadowOf(nickName).getResultIntent().getStringExtra("name"));
        assertTrue(nickName.isFinishing());
    }
}

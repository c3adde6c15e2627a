/*
 * Checks the merchant-expansion poster of a logged-in agent: its texts, the QR code it draws and
 * its three ways out. decode reads the QR bitmap back through ZXing, and the result must equal a
 * registration URL built from the server's address, agent number and user code. The same URL must
 * then appear in the WebViewAct intent that a long press opens. Saving writes a PNG under external
 * storage, and sharing starts WXShareAct with the poster's bytes. Native graphics mode gives the
 * drawn bitmaps real pixels, which decoding and measuring need.
 */
package cn.albeza.everyoneagent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import cn.albeza.everyoneagent.AppTestSupport;
import cn.albeza.everyoneagent.R;
import cn.albeza.everyoneagent.ScreenTexts;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The "拓展商户" poster of a certified agent (13800000002) with the registration QR code,
 * saved to the album, handed to the share panel, and opened as a page by a long press.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandActTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login("13800000002");
        // Storage permissions are granted up front so saving to the album does not stop at a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void posterWithRegistrationCodeSavesSharesAndOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpandAct.class).putExtra("title", "拓展商户");
        ExpandAct act = Robolectric.buildActivity(ExpandAct.class, intent).setup().get();
        // Compared by exact string equality, so the parameter names, values and their order must
        // match what ExpandAct encodes.
        String shareUrl = server.url() + "h5/register.html?agentNo=DM10000002&userCode=10000002&regisType=1";
        ScreenTexts.find(act.getWindow().getDecorView(), "姓名：李明");
        ScreenTexts.find(act.getWindow().getDecorView(), "推荐码：10000002");
        ImageView qr = (ImageView) act.findViewById(R.id.iv_qrcode);
        assertEquals(shareUrl, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        act.findViewById(R.id.tv_save_qrcode).performClick(); // the body's 保存到相册 (the title bar's calls the same)
        // Saving finishes later on the main looper; idling one second lets it run and post its
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "albeza_images").listFiles();
        // Exactly one file in the album folder shows that one save produced one image.
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        // The saved image is 600 pixels wide, whatever size the view has on screen.
        assertEquals(600, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

        act.findViewById(R.id.btn_expand_share).performClick();
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(WXShareAct.class.getName(), share.getComponent().getClassName());
        // The default 1 makes a missing sharewx extra fail the check for 0.
        assertEquals(0, share.getIntExtra("sharewx", 1));
        byte[] poster = share.getByteArrayExtra("bitmap");
        // The poster travels in the intent as encoded bytes and decodes to an image 900 pixels
        // high.
        assertEquals(900, BitmapFactory.decodeByteArray(poster, 0, poster.length).getHeight());

        // The long press on the QR image opens the same registration URL as a page titled like the
        // screen.
        qr.performLongClick();
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        assertEquals(shareUrl, page.getStringExtra("url"));
        assertEquals("拓展商户", page.getStringExtra("title"));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into one array, wraps them as luminance,
     * binarizes them with HybridBinarizer and reads a single QR code; decode throws if it finds
     * none.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}

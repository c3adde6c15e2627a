package cn.albeza.everyoneagent;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric the app has no native library folder (ApplicationInfo.nativeLibraryDir is
 * null), so SoLoader.init, which Fresco.initialize calls, fails; this gives SoLoader its test
 * setup instead.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}

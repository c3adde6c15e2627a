package cn.albeza.everyoneagent.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for one request at a time: the caller sets callback, calls
 * checkAndRequestPermissions and passes the grant results of onRequestPermissionsResult to
 * handlePermissionResult.
 */
public class PermissionUtils {

    public static PermissionCallback callback;

    /**
     * Calls onGranted at once when everything is already granted, otherwise asks the user. When
     * the user has refused before, a note on rootView (if there is one) says why they are needed.
     */
    public static void checkAndRequestPermissions(Activity activity, String[] permissions, View rootView, int requestCode) {
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (refusedBefore && rootView != null) {
            Snackbar.make(rootView, "拍照和选择图片需要相机和存储权限", Snackbar.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void handlePermissionResult(int[] grantResults) {
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}

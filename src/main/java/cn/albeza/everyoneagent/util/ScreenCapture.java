/*
 * Captures a view into a 600 by 900 bitmap and saves it as a timestamped PNG in a folder on
 * external storage. The saved file is then added to the MediaStore and the media scanner is asked
 * to index it. captureAndSave does the capture, the file naming and the save on the calling
 * thread, and reports the outcome through SaveCallback.
 */
package cn.albeza.everyoneagent.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenCapture {

    /**
     * The view must already be laid out, or the drawing cache is empty. The output is always
     * stretched to 600 by 900 whatever the view's aspect ratio, and the scaled copy is made before
     * the cache is destroyed.
     */
    public static Bitmap captureView(Activity activity, View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        Bitmap bitmap = Bitmap.createScaledBitmap(b1, 600, 900, true);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private static void saveBitmap(Activity activity, Bitmap bitmap, File file, SaveCallback callback) {
        try {
            BufferedOutputStream bos =
                    new BufferedOutputStream(new FileOutputStream(file));
            if (bos != null) {
                try {
                    // The quality value has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
                    bos.flush();
                } finally {
                    bos.close();
                }
            }
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            Uri uri = Uri.fromFile(file);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            // onSaved runs inside the try, so an exception thrown by the callback also leads to
            // onError.
            callback.onSaved(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onError("保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError("保存失败");
        }catch (Exception e) {
            e.printStackTrace();
            callback.onError("保存失败");
        }


    }


    public static void captureAndSave(Activity activity, View view, SaveCallback callback) {
        // Images go into "albeza_images" under the external storage root. mkdir creates only that
        // last folder.
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        rootDir += File.separator + "albeza_images";
        File dir = new File(rootDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Files are named by the current milliseconds plus ".png", so they sort by capture time.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(dir, fileName);
        Bitmap bitmap = captureView(activity, view);

        saveBitmap(activity, bitmap, file, callback);

    }


    public interface SaveCallback {
        void onSaved(File file);

        void onError(String msg);
    }
}

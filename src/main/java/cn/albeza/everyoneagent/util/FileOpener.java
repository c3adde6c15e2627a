/*
 * Picks a MIME type from the file's extension and sends a view intent for it, with a toast when no
 * app can take it.
 */
package cn.albeza.everyoneagent.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * Hands a downloaded file to the app that views its type (an APK goes to the installer).
 */
public class FileOpener {

    public static void openFile(Context context, File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name becomes the extension; "Report.PDF"
        // gives "pdf".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if ("apk".equals(extension)) {
            type = "application/vnd.android.package-archive";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}

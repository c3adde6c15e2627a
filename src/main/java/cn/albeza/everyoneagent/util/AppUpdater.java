/*
 * Builds an update prompt from the stored version details and, when the user accepts, starts
 * downloading the package under a file name that carries the version.
 */
package cn.albeza.everyoneagent.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.albeza.everyoneagent._okhttpmanager.FileAsyncDownloadBuilder;

import com.ralmemex.android.dialog.CustomDialog;
import com.ralmemex.android.util.PreferenceUtils;

/**
 * The dialog that offers the new version ServerApi.requestPubInfo found ("version", "verDesc" and
 * "downloadUrl" in preferences). Updating downloads the package and hands it to the installer.
 */
public class AppUpdater {

    public static void showUpdateDialog(final Context context) {
        String version = PreferenceUtils.getString("version");
        final String downloadUrl = PreferenceUtils.getString("downloadUrl");
        // Version "2.1" gives everyoneagent_2.1.apk; an empty or missing version gives
        // everyoneagent.apk.
        final String fileName = "everyoneagent" + (TextUtils.isEmpty(version) ? "" : "_" + version) + ".apk";
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitleText(TextUtils.isEmpty(version) ? "发现新版本" : "发现新版本 V" + version);
        dialog.setMessage(PreferenceUtils.getString("verDesc")).setGravity(Gravity.LEFT);
        dialog.setNegativeButton("以后再说", null);
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is checked at click time, so an empty or non-http(s) address only shows
                // a toast and starts nothing.
                if (!URLUtil.isNetworkUrl(downloadUrl)) {
                    Toast.makeText(context, "下载地址无效，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, "正在下载新版本…", Toast.LENGTH_SHORT).show();
                // Nothing here waits for the download; the handler returns right after start().
                FileAsyncDownloadBuilder.with(context).setDownloadUrl(downloadUrl).setFileName(fileName).build().start();
            }
        });
        dialog.show();
    }
}

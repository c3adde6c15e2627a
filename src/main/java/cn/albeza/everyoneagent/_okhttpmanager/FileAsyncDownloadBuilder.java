/*
 * Downloads one file over HTTP into a fixed folder under FileUtils.ROOT_DIR and then either hands
 * its name to a callback or opens it. A Builder collects the context, URL, file name, optional tag
 * and optional callback, and building it creates the folder. start() checks the name and URL, then
 * opens an already present file of that name or runs an AsyncTask; startOnly() runs the task every
 * time. The task writes the response body to dirName/mFileName in the background. Back on the main
 * thread, checkResult decides from the folder listing whether the download succeeded.
 */
package cn.albeza.everyoneagent._okhttpmanager;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import cn.albeza.everyoneagent.util.FileOpener;

import com.ralmemex.android.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载工具类
 */
public final class FileAsyncDownloadBuilder {
    private Object mTag;
    private String mDownloadUrl;
    private String mFileName;
    public Context mContext;
    /**
     * Ends with a separator; the folder creation, the download target and the existence check all
     * use this one path, so they always agree on where the file lives.
     */
    private String dirName = FileUtils.ROOT_DIR + File.separator + "super" + File.separator; // 文件下载目录
    private ResultCallBack resultCallBack; // 成功回调接口

    // 构造函数
    private FileAsyncDownloadBuilder(Builder builder) {
        mTag = builder.tag;
        mDownloadUrl = builder.downloadUrl;
        mFileName = builder.fileName;
        mContext = builder.mContext;
        resultCallBack = builder.resultCallBack;
        // Runs on every build, so the folder exists before any download writes into it; the
        // boolean result of mkdirs is not looked at.
        createFileDirs();
    }

    private void createFileDirs() {
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    // 提供给外部的构造对象
    public static Builder with(Context mContext) {
        // Typical chain:
        // with(ctx).setDownloadUrl(url).setFileName("a.pdf").setResultCallBack(cb).build().start().
        return new Builder(mContext);
    }

    public static class Builder {
        private Object tag;
        private String downloadUrl;
        private String fileName;
        private ResultCallBack resultCallBack;
        public Context mContext;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setResultCallBack(ResultCallBack resultCallBack) {
            this.resultCallBack = resultCallBack;
            return this;
        }

        // 下载地址
        public Builder setDownloadUrl(@NonNull String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        // 带后缀名的文件名
        public Builder setFileName(@NonNull String fileName) {
            this.fileName = fileName;
            return this;
        }

        // 创建下载对象
        public FileAsyncDownloadBuilder build() {
            // Copies whatever has been set; any value left unset stays null, and only
            // start/startOnly reject a missing name or URL.
            return new FileAsyncDownloadBuilder(this);
        }
    }

    /**
     * 开始下载
     */
    public void start() {
        // 检查filename是否为空
        if (TextUtils.isEmpty(mFileName)) {
            // Checks run when the download is started, not when the object is built, so a bad
            // builder only throws here, on the caller's thread.
            throw new IllegalStateException("===mFileName is null===");
        }
        // 检查downloadUrl是否有效
        if (TextUtils.isEmpty(mDownloadUrl)) {
            throw new IllegalStateException("===mDownloadUrl is null===");
        }
        if (!URLUtil.isNetworkUrl(mDownloadUrl)) {
            throw new IllegalStateException(mDownloadUrl + "===The url is Illegal address.===");
        }
        // 执行下载
        // 要下载的文件已存在
        if (checkResult(mFileName)) {
            // 直接跳转文件打开界面
            FileOpener.openFile(mContext, new File(dirName, mFileName));
        } else {
            // Reached only when no entry with exactly this name is in dirName; the URL and name
            // become params[0] and params[1] of doInBackground.
            new downloadAsyncTask().execute(mDownloadUrl, mFileName);
        }
    }

    /**
     * Same checks as start() but without the existence test, so the file is always fetched again;
     * download() deletes any old copy before writing.
     */
    public void startOnly() {
        // 检查filename是否为空
        if (TextUtils.isEmpty(mFileName)) {
            throw new IllegalStateException("===mFileName is null===");
        }
        // 检查downloadUrl是否有效
        if (TextUtils.isEmpty(mDownloadUrl)) {
            throw new IllegalStateException("===mDownloadUrl is null===");
        }
        if (!URLUtil.isNetworkUrl(mDownloadUrl)) {
            throw new IllegalStateException(mDownloadUrl + "===The url is Illegal address.===");
        }
        // 执行下载
        new downloadAsyncTask().execute(mDownloadUrl, mFileName);
    }

    /**
     * Non-static inner class, so it reads the outer instance's mFileName, dirName, mContext and
     * resultCallBack.
     */
    class downloadAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String fileName = params[1];
            // download() catches every exception itself, so the name is always returned and
            // success is judged later by whether the file is present.
            download(url);
            return fileName;
        }

        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            // 拿到成功后的文件名
            if (checkResult(fileName)) {
                if (resultCallBack != null) {
                    // With a callback the caller gets only the bare name and must build the path
                    // from the download folder itself; without one the file is opened directly.
                    resultCallBack.onSucess(fileName);
                } else {
                    // 打开文件
                    FileOpener.openFile(mContext, new File(dirName, fileName));
                }
            } else {
                // Failure is only printed; the callback is not called in this case.
                System.out.println("载失败，请稍后重试！！！");
            }
        }
    }

    /**
     * 下载文件
     */
    private void download(@NonNull String urlStr) {
        // Declared outside the try so the finally block can close the streams, disconnect and
        // delete an unfinished file.
        HttpURLConnection urlcon = null;
        InputStream is = null;
        OutputStream output = null;
        File file = null;
        boolean complete = false;
        try {
            URL url = new URL(urlStr);
            urlcon = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the server from compressing the body, so the
            // bytes saved are the file's own bytes.
            urlcon.setRequestProperty("Accept-Encoding", "identity");
            urlcon.setRequestProperty("User-Agent", " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36");
            // 15 × 1000 = 15000 ms; the read timeout applies to each blocking read, not to the
            // whole transfer.
            urlcon.setConnectTimeout(1000 * 15); // 15秒
            urlcon.setReadTimeout(1000 * 15); // 15秒
            urlcon.connect();
            is = urlcon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            // 获取下载文件的大小
            urlcon.getContentLength();
            // 创建一个空文件来存储下载的数据
            file = new File(dirName, mFileName);
            // Any earlier file of the same name is removed first, so old and new data are never
            // mixed.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // 进行循环读取
            if (urlcon.getResponseCode() == 200) {
                // Reads in 4096-byte chunks; the last chunk is usually shorter, which is why
                // exactly readCount bytes are written.
                byte[] buffer = new byte[4096];
                output = new BufferedOutputStream(new FileOutputStream(file));
                // 代表单次读取的数据长度
                int readCount = 0;
                while ((readCount = bis.read(buffer)) != -1) {
                    output.write(buffer, 0, readCount);
                }
                output.flush();
                // 关闭IO流
                output.close();
                bis.close();
                // Set only after the body has been fully written, flushed and closed; an exception
                // on any earlier step leaves it false.
                complete = true;
            }
            // 断开链接
            urlcon.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path; closing a stream that has already been closed does nothing, so
            // the success path is not harmed.
            closeQuietly(output);
            closeQuietly(is);
            if (urlcon != null) {
                urlcon.disconnect();
            }
            // A non-200 response or any exception deletes the empty or partial file, so
            // checkResult will not report it.
            if (!complete && file != null) {
                file.delete();
            }
        }
    }

    /**
     * Swallows close errors so the rest of the cleanup in download() still runs.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    // 查询文件是否存在
    private boolean checkResult(String fileName) {
        // Matches the name exactly, case included, against the folder listing; list() returns null
        // if the folder is missing or cannot be read, which counts as not found.
        boolean flag = false;
        File dir = new File(dirName);
        String[] list = dir.list(); // 当前目录下所有文件名称信息
        if (list == null) {
            return false;
        }
        // 比较文件名称是否存在
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(fileName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Called only on the main thread and only after a successful download.
     */
    public interface ResultCallBack {
        /**
         * @param fileName 下载的文件名称
         */
        void onSucess(String fileName);
    }
}

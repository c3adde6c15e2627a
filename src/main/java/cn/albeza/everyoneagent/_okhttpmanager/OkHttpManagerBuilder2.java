/*
 * Sends one POST request per builder and hands its result to a ResultCallBack on the main thread.
 * The setters only store values. start() turns params into a URL-encoded form, and uploadFile()
 * turns them into a multipart form with the files; both pass the body to execute(). execute()
 * resolves the URL and queues the call on the shared client. Its background callback reads the
 * body, then handleResponse() checks status, msg and data, and parseData() shapes data by the
 * callback's class. Every outcome, a bad URL included, ends in deliver(), so the callback must be
 * set before start() or uploadFile().
 */
package cn.albeza.everyoneagent._okhttpmanager;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.albeza.everyoneagent.util.ApiConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具类：以表单 POST 请求服务器，读取返回的 Result（status、msg、data），
 * 在主线程把 data 交给 ResultCallBack。
 * A path without "http" is put after ApiConfig.getServerUrl() at each request.
 */
public final class OkHttpManagerBuilder2 {
    /**
     * Compared both with the HTTP code and with the status field inside the JSON body.
     */
    private static final int STATUS_SUCCESS = 200;
    /**
     * One client for all builders, so calls share its connection pool and threads; connecting
     * times out after 15 s and reading after 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private String url;
    private Object tag;
    private Map<String, String> params;
    private boolean listData;
    private boolean backResponse;
    /**
     * Read together with fileKeyArray by index: the file at i is sent under the key at i.
     */
    private File[] fileArray;
    private String[] fileKeyArray;
    private ResultCallBack resultCallBack;

    // 提供给外部的构造对象
    public static OkHttpManagerBuilder2 with() {
        return new OkHttpManagerBuilder2();
    }

    public OkHttpManagerBuilder2 requestPath(String url) {
        this.url = url;
        return this;
    }

    // 原样交回回调的标记
    public OkHttpManagerBuilder2 setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    // 为 null 的值不发送
    public OkHttpManagerBuilder2 setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    // data 为空时交回空列表而不是 null；数组形的 data 总是解析为列表
    public OkHttpManagerBuilder2 isListData(boolean listData) {
        this.listData = listData;
        return this;
    }

    // 为 true 时交回整个返回文本，由调用方自己读取 status
    public OkHttpManagerBuilder2 setBackResponse(boolean backResponse) {
        this.backResponse = backResponse;
        return this;
    }

    public OkHttpManagerBuilder2 setFileArray(File[] fileArray) {
        this.fileArray = fileArray;
        return this;
    }

    // 与 setFileArray 的文件一一对应的表单键
    public OkHttpManagerBuilder2 setfileKeyArray(String[] fileKeyArray) {
        this.fileKeyArray = fileKeyArray;
        return this;
    }

    public OkHttpManagerBuilder2 setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
        return this;
    }

    /**
     * Returns the same instance, so setters called afterwards still change the request.
     */
    public OkHttpManagerBuilder2 build() {
        return this;
    }

    /**
     * 发送表单请求
     */
    public void start() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, and null params give an empty
                // form.
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        execute(body.build());
    }

    /**
     * 上传文件：参数和文件一起以 multipart 表单发送
     */
    public void uploadFile() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length; i++) {
                // A null or missing file is skipped and its key is not read; every file that
                // exists needs a key at its index.
                if (fileArray[i] != null && fileArray[i].exists()) {
                    body.addFormDataPart(fileKeyArray[i], fileArray[i].getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), fileArray[i]));
                }
            }
        }
        execute(body.build());
    }

    private void execute(RequestBody body) {
        Request request;
        try {
            // This is a prefix test, so https URLs also count as full. For "user/list" the request
            // goes to getServerUrl() + "user/list", with no slash added. A null url, or one OkHttp
            // rejects, throws here and ends as the 请求地址无效 failure.
            String fullUrl = url.startsWith("http") ? url : ApiConfig.getServerUrl() + url;
            request = new Request.Builder().url(fullUrl).post(body).build();
        } catch (RuntimeException e) {
            deliver(false, null, "请求地址无效");
            return;
        }
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // each result goes through deliver().
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, null, "网络连接失败，请检查网络后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // string() reads the whole body and closes it; a read error is reported like a
                    // failed connection.
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                handleResponse(response.code(), text);
            }
        });
    }

    private void handleResponse(int httpCode, String text) {
        // The raw text is handed over only for HTTP 200; any other code still goes through the
        // JSON checks below.
        if (backResponse && httpCode == STATUS_SUCCESS) {
            deliver(true, text, null);
            return;
        }
        Object data;
        try {
            JsonObject root = new JsonParser().parse(text).getAsJsonObject();
            JsonElement msgElement = root.get("msg");
            String msg = msgElement == null || msgElement.isJsonNull() ? null : msgElement.getAsString();
            // A missing status throws and lands in the catch. The fallback text carries the HTTP
            // code, not the status: status 500 inside an HTTP 200 reply with no msg gives
            // 请求失败(200).
            if (root.get("status").getAsInt() != STATUS_SUCCESS) {
                deliver(false, null, msg != null ? msg : "请求失败(" + httpCode + ")");
                return;
            }
            data = parseData(text, root.get("data"), msg);
        } catch (RuntimeException e) {
            // Text that is not a JSON object, or data that cannot be parsed, gives 数据解析失败 on HTTP
            // 200, and 服务器异常(502) for a 502 reply.
            deliver(false, null, httpCode == STATUS_SUCCESS ? "数据解析失败" : "服务器异常(" + httpCode + ")");
            return;
        }
        deliver(true, data, null);
    }

    /**
     * data as the callback's bean class: a JSON array becomes a list of beans. For String.class
     * the text of data is handed on, or msg when there is no data.
     */
    private Object parseData(String text, JsonElement data, String msg) {
        // The callback's class decides the shape of the returned data.
        Class beanClass = resultCallBack.getJavaBeanclass();
        if (data == null || data.isJsonNull()) {
            if (beanClass == String.class) {
                return msg;
            }
            return listData ? new ArrayList<>() : null;
        }
        if (beanClass == String.class) {
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        if (data.isJsonArray()) {
            // Both helpers get the full response text, not the data element, and the result's data
            // field is returned.
            return ParseJsonUtils.fromJsonArray(text, beanClass).data;
        }
        return ParseJsonUtils.fromJsonObject(text, beanClass).data;
    }

    // 回到主线程回调
    private void deliver(final boolean success, final Object data, final String msg) {
        // A new Handler on the main looper is made per result; tag and resultCallBack are read
        // when the runnable runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    resultCallBack.onSucceed(tag, data);
                } else {
                    resultCallBack.onFailure(tag, msg);
                }
            }
        });
    }

    /**
     * 请求结果回调，在主线程调用
     */
    public interface ResultCallBack<T> {
        /**
         * data arrives as the Object that parseData() built, so T must match the class from
         * getJavaBeanclass(); with setBackResponse(true) it is the whole response text.
         */
        void onSucceed(Object tag, T data);

        // msg 为服务器返回的提示，或网络错误的说明
        void onFailure(Object tag, String msg);

        // data 要解析成的类；String.class 时交回文本
        @NonNull
        Class getJavaBeanclass();
    }
}

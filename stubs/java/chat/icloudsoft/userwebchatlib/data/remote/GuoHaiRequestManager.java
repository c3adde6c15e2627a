/*
 * Stand-in for the chat SDK's GuoHaiRequestManager (chat.icloudsoft.userwebchatlib, a private SDK
 * that no registry serves, for a chat service that can't be had). UploadFile hands back a Retrofit
 * call that sends nothing: when enqueued it reports on the main thread that the service is not
 * available, so the caller's failure path runs.
 */
package chat.icloudsoft.userwebchatlib.data.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import chat.icloudsoft.userwebchatlib.utils.AppUtil;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuoHaiRequestManager {

    public static Call<String> UploadFile(String custID, String pictureParam) {
        return new UnavailableCall();
    }

    private static class UnavailableCall implements Call<String> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<String> execute() throws IOException {
            executed = true;
            throw unavailable();
        }

        @Override
        public void enqueue(final Callback<String> callback) {
            executed = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(UnavailableCall.this, unavailable());
                }
            });
        }

        private IOException unavailable() {
            return new IOException("chat service " + AppUtil.getApiBaseUrl() + " is not available");
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<String> clone() {
            return new UnavailableCall();
        }

        @Override
        public Request request() {
            return new Request.Builder().url(AppUtil.getApiBaseUrl()).build();
        }
    }
}

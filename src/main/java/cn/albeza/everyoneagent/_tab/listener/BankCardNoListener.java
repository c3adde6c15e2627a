/*
 * Debounces text input. Once the text reaches 16 characters, the listener's onDo runs 800 ms after
 * the last edit. A Runnable posted to a Handler does this by sending the EDIT_OK message back to
 * that same Handler.
 */
package cn.albeza.everyoneagent._tab.listener;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class BankCardNoListener implements TextWatcher {

    private OndoListener listener;
    private int EDIT_OK = 0;

    /**
     * Built with no Looper argument, so it binds to the constructing thread's Looper, and onDo
     * runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                listener.onDo();
            }
        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(EDIT_OK);
        }
    };

    public BankCardNoListener(OndoListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text and text shorter than 16 characters both cancel any pending post, so onDo
        // never fires for fewer than 16 characters.
        if (TextUtils.isEmpty(s)) {
            handler.removeCallbacks(mRunnable);
        } else if (s.length() < 16) {
            handler.removeCallbacks(mRunnable);
        } else {
            // 输入停止800毫秒后再通知
            handler.removeCallbacks(mRunnable);
            // The earlier post is removed just before this one, so a burst of edits at or above 16
            // characters leads to a single onDo call.
            handler.postDelayed(mRunnable, 800);
        }
    }

    public interface OndoListener{
        void onDo();
    }

}

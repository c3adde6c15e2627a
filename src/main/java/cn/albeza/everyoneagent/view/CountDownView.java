package cn.albeza.everyoneagent.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to zero once a second and shows the time left, e.g. "剩余支付时间 02:59:59".
 * The mode is the width of the time shown: 8 gives 时:分:秒 (HH:mm:ss), 5 gives 分:秒 (mm:ss).
 */
public class CountDownView extends TextView {

    private int mode = 8;
    private long endTime;
    private OnFinishListener listener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                showTime(0);
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            showTime(left);
            // The next tick lands on the next whole second of the time left.
            long delay = left % 1000;
            postDelayed(this, delay == 0 ? 1000 : delay);
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Starts counting down millis from now; 0 or less finishes at once. A running countdown is
     * replaced.
     */
    public void start(long millis, OnFinishListener listener) {
        this.listener = listener;
        removeCallbacks(ticker);
        endTime = SystemClock.elapsedRealtime() + millis;
        ticker.run();
    }

    private void showTime(long millis) {
        // Rounded up, so the last second shows 00:00:01 rather than 00:00:00.
        long seconds = (millis + 999) / 1000;
        String time;
        if (mode == 5) {
            time = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
        } else {
            time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        setText("剩余支付时间 " + time);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    public interface OnFinishListener {
        void onFinish();
    }
}

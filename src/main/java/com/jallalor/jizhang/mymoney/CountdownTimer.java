package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread. start(millis) runs it for that long (the total given to the
 * constructor when millis is not positive); every interval the callback gets the whole seconds
 * left, then onFinish. pause() stops it quietly, cancel() stops it and tells onCancel.
 */
public class CountdownTimer {

    public interface Callback {
        void onTick(long secondsLeft);

        void onFinish();

        void onCancel();
    }

    public long total;
    public long interval;
    public Callback callback;
    public Handler handler = new Handler(Looper.getMainLooper());
    public long endTime;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                if (callback != null) {
                    callback.onFinish();
                }
                return;
            }
            if (callback != null) {
                callback.onTick((left + 999) / 1000);
            }
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountdownTimer(long total, long interval, Callback callback) {
        this.total = total;
        this.interval = interval > 0 ? interval : 1000L;
        this.callback = callback;
    }

    public void start(long millis) {
        handler.removeCallbacks(tick);
        endTime = SystemClock.uptimeMillis() + (millis > 0 ? millis : total);
        handler.post(tick);
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        if (callback != null) {
            callback.onCancel();
        }
    }
}

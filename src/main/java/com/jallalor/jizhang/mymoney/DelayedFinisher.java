/*
 * Finishes an activity after a short delay by posting a task to a Handler, which the one-argument
 * constructor binds to the main Looper; the delay defaults to 10 ms, and an exception thrown while
 * finishing is printed instead of propagated.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class DelayedFinisher {
    public long delayMillis = 10;
    public AppCompatActivity activity;

    public Handler handler;

    public DelayedFinisher(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public DelayedFinisher(AppCompatActivity appCompatActivity, long delay) {
        this.activity = appCompatActivity;
        // This Handler binds to the calling thread's Looper, and the delay replaces the 10 ms
        // default only when isNonNegativeLong accepts it.
        this.handler = new Handler();
        if (AppUtils2.isNonNegativeLong(delay)) {
            this.delayMillis = delay;
        }
    }

    public void finishDelayed() {
        if (this.activity == null) {
            return;
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    CollectionUtil.finishActivity(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this.delayMillis);
    }
}

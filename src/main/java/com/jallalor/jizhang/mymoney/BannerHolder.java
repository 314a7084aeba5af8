/*
 * setLines swaps the list and restarts from the first line. The roll runnable shows one line and
 * reposts itself on the main-thread handler. release drops every pending post.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jallalor.jizhang.mymoney.cus.MarqueeTextSwitcher;

import java.util.ArrayList;
import java.util.List;

/** Rolls the invite page's news lines through its MarqueeTextSwitcher, one every interval. */
public class BannerHolder {
    public Activity activity;
    public MarqueeTextSwitcher switcher;
    public long interval;
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<String> lines = new ArrayList<>();
    public int index;
    public Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (lines.isEmpty() || switcher == null) {
                return;
            }
            // index keeps growing and is taken modulo the size, so with 3 lines the shown order is
            // 0, 1, 2, 0, and so on.
            switcher.setText(lines.get(index++ % lines.size()));
            // A single line is shown once and not reposted.
            if (lines.size() > 1) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerHolder(Activity activity, MarqueeTextSwitcher switcher, long interval) {
        this.activity = activity;
        this.switcher = switcher;
        this.interval = interval;
    }

    public void setLines(List<String> newLines) {
        // The pending roll is removed first so two roll chains never run at once.
        handler.removeCallbacks(roll);
        // A null list becomes empty, so the roll shows nothing and stops.
        lines = newLines == null ? new ArrayList<String>() : newLines;
        index = 0;
        roll.run();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}

package com.jallalor.jizhang.mymoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The splash screen (SplashActivity binds the views and registers the receiver): shows the splash
 * ad and, once the ad part is over (no ad, ads off, closed, skipped, timed out, or ACTION_SPLASH),
 * leaves for the main screen. While the screen is paused (state 1) the jump waits for the next
 * resume (state 2).
 */
public class LaunchPresenter implements SplashCallback {
    public AppCompatActivity activity;
    public Context context;
    public Context appContext;
    public ConstraintLayout adContainer;
    public boolean canJump;
    public int state;
    public SplashAdController2 splashAd;
    public SplashReceiver receiver;
    public Handler handler;
    public boolean adShown;

    public LaunchPresenter(AppCompatActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.appContext = activity.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper(), new MainNavigateCallback(this));
    }

    public class SplashReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Ads off (AdRequestHelper.checkAndCallback): nothing is shown, the start goes on.
     */
    @Override
    public void onAdLoaded() {
        finish();
    }

    @Override
    public void onAdFailed(int errorType) {
        finish();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    /**
     * The ad part is over: jumps now, or on the next resume when the screen is paused. Only the
     * first call counts.
     */
    public void finish() {
        if (canJump) {
            return;
        }
        canJump = true;
        if (!ResultChecker.isOne(state)) {
            jump();
        }
    }

    /**
     * Message 1 of MainNavigateCallback opens the main screen and closes this one.
     */
    public void jump() {
        handler.sendEmptyMessage(1);
    }

    public void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
        HandlerUtils.release(handler);
    }
}

/*
 * Bundles what SettingsGestureActivity and GestureLockCallback share: the activity's views, hint
 * and result texts loaded once from resources, a main-looper handler for delayed resets, a
 * finisher, the request helper and the result state. The callback reads the texts and views and
 * posts retries on the handler. On a successful save it sets resultState, calls finishWithState
 * and only then the finisher, so the result is already set when the screen closes.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.cus.MyGestureLockDisplayView;
import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsGestureActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Views, texts and state of SettingsGestureActivity. resultState is 1 once the gesture is saved
 * on the server and goes back to the caller in EXTRA_RESULT.
 */
public class GesturePresenter {
    public Activity activity;
    public Context appContext;
    /**
     * The mode passed by the activity; it is only stored here.
     */
    public int mode;
    public TextView titleText;
    public ConstraintLayout backLayout;
    public TextView hintText;
    public MyGestureLockDisplayView displayView;
    public MyGestureLockLayout lockLayout;
    public Handler handler;
    public DelayedFinisher finisher;
    /**
     * Starts at 0 and keeps that value until a save succeeds.
     */
    public AtomicInteger resultState;
    public ApiRequester requester;
    public String drawHint;
    public String redrawHint;
    public String tooShortHint;
    public String mismatchHint;
    public String savedText;
    public String failedText;

    public GesturePresenter(SettingsGestureActivity activity, int mode) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.mode = mode;
        Resources r = activity.getResources();
        drawHint = r.getString(R.string.gesture_draw);
        redrawHint = r.getString(R.string.gesture_redraw);
        tooShortHint = r.getString(R.string.gesture_too_short);
        mismatchHint = r.getString(R.string.gesture_mismatch);
        savedText = r.getString(R.string.gesture_saved);
        failedText = r.getString(R.string.gesture_failed);
        // Bound to the main looper, so the delayed resets posted by the callback run on the UI
        // thread and may touch the views.
        handler = new Handler(Looper.getMainLooper());
        finisher = new DelayedFinisher(activity);
        resultState = new AtomicInteger(0);
        requester = new ApiRequester(activity);
    }

    /** Always RESULT_OK; the outcome travels in EXTRA_RESULT. Does not finish the activity. */
    public final void finishWithState(int state) {
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_RESULT, state);
        activity.setResult(Activity.RESULT_OK, intent);
    }
}

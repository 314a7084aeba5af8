/*
 * Drives the PIN lock screen's lockout countdown. The constructor loads the texts and the accent
 * colour, then builds the helpers and a CountdownTimer that reports back to this presenter.
 * startCountdown hides the hint and forgot views, shows the button container, hides the keyboard
 * and starts the timer. onTick and onFinish then update the screen and the stored lock time. The
 * view fields are assigned outside the constructor and must be set before startCountdown or any
 * timer callback runs.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallalor.jizhang.mymoney.ui.ac.PinLockActivity;

public class PinLockPresenter implements Releasable2, CountdownTimer.Callback {

    public Context context;
    public Activity activity;
    public volatile int state;
    public int lockType;
    public String titleText, subtitleText, hintText, errorText, cancelText, retryText;
    public int accentColor;

    /**
     * -1 means no countdown is running. onTick stores the remaining seconds, and onFinish
     * resets this to -1.
     */
    public long lastCountdown = -1;

    public PinStore pinHelper;
    public PrefsStore3 requestHelper;
    public DelayedFinisher tracker;
    public CountdownTimer timer;
    public LocalBroadcastManager broadcastManager;

    public TextView titleView, hintView, forgotView, countdownView;
    public LinearLayout buttonContainer;
    public EditText passwordInput;

    public ImageView closeIcon;
    public ConstraintLayout rootLayout;

    public PinLockPresenter(PinLockActivity activity, int lockType) {
        this.activity = activity;
        // The application context, not the activity, backs the preference store and the broadcast
        // manager, so these do not hold the activity.
        this.context = this.activity.getApplicationContext();
        this.lockType = lockType;
        Resources resources = this.activity.getResources();
        titleText = resources.getString(R.string.hg);
        subtitleText = resources.getString(R.string.hh);
        hintText = resources.getString(R.string.a27);
        errorText = resources.getString(R.string.a24);
        cancelText = resources.getString(R.string.lb);
        // retryText is two resource strings joined with no separator.
        retryText = resources.getString(R.string.rj) + resources.getString(R.string.re);
        accentColor = resources.getColor(R.color.ku);
        pinHelper = new ApiRequester(this.activity);
        tracker = new DelayedFinisher(activity);
        // Created with 30 * 1000L (30000) and 1000L; this presenter receives its onTick, onFinish
        // and onCancel calls.
        timer = new CountdownTimer(30 * 1000L, 1000L, this);
        // The preference store is keyed by the value saved under KEY_PHONE, so each account has
        // its own stored lock time.
        String accountCode = PreferenceStore.getInstance(context).getString(Constants.KEY_PHONE);
        requestHelper = ErrorHandler.createPrefs(context, accountCode);
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void release() {
        // The timer is cancelled first, so no tick or finish touches views after release; the
        // finisher's handler is cleared only when a finisher exists.
        timer.cancel();
        DelayedFinisher compat = tracker;
        if (compat != null) {
            JsonArrayUtil.clearHandler(compat.handler);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onTick(long seconds) {
        // The remaining seconds are shown as plain text and kept in lastCountdown; a tick of 27
        // shows "27".
        countdownView.setText(String.valueOf(seconds));
        lastCountdown = seconds;
    }

    public final void startCountdown(long seconds) {
        SystemUtils.makeGone(hintView);
        SystemUtils.makeVisible(buttonContainer);
        timer.start(seconds);
        SystemUtils.makeGone(forgotView);
        CollectionUtil.hideKeyboardForAll(new EditText[]{passwordInput});
        // During a countdown a click on the input uses ClearTextClickListener7; onFinish swaps it
        // back to ToggleVisibilityClickListener.
        passwordInput.setOnClickListener(new ClearTextClickListener7(this));
    }

    @Override
    public void onFinish() {
        SystemUtils.makeGone(buttonContainer);
        SystemUtils.makeVisible(hintView);
        // Writes 0 for the lock time key in this account's store once the countdown has run out.
        requestHelper.putLong2(Constants.PIN_LOCK_TIME_KEY, 0L, new String[0]);
        // state is volatile because this timer callback writes it while other threads may read it.
        state = 0;
        SystemUtils.makeVisible(forgotView);
        passwordInput.setOnClickListener(new ToggleVisibilityClickListener(this));
        lastCountdown = -1;
    }
}

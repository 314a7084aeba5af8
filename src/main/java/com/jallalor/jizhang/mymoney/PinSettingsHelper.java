/*
 * Holds state for a PIN setup screen. The constructor loads prompt, hint and error strings,
 * composes titles and hints from shared parts, and creates the PinStore, the DelayedFinisher and
 * an attempt counter starting at zero. setResultCode reports a value back to the calling activity,
 * and release hands the finisher's handler to JsonArrayUtil.clearHandler.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ui.ac.SettingsPinActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class PinSettingsHelper implements Releasable2 {

    public int mode;
    public String promptSetPin;
    public String promptConfirm;
    public String hintPin;
    public String hintConfirm;
    public String errorWrong;
    public String setLabel;

    public String titleSetPin;
    public String titleConfirm;
    public String prefix;
    public String setPinHint;
    public String confirmHint;

    public Activity activity;
    public Context appContext;
    public PinStore pinStore;
    public DelayedFinisher adHolder;
    public ConstraintLayout backLayout;
    public TextView titleView;
    public EditText pinInput;
    public EditText confirmInput;
    public Button confirmButton;
    public AtomicInteger attempts;

    public PinSettingsHelper(SettingsPinActivity activity, int mode) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.mode = mode;

        Resources resources = this.activity.getResources();
        promptSetPin = resources.getString(R.string.hg);
        promptConfirm = resources.getString(R.string.hh);
        hintPin = resources.getString(R.string.l_);
        hintConfirm = resources.getString(R.string.la);
        errorWrong = resources.getString(R.string.rd);
        setLabel = resources.getString(R.string.ww);

        String pinText = resources.getString(R.string.y1);
        String confirmText = resources.getString(R.string.ht);
        String titleContent = resources.getString(R.string.x1);
        // Titles join the shared title text with the PIN or confirm text through AppUtils.concat;
        // the hints below put the prefix in front of the same two texts.
        titleSetPin = AppUtils.concat(titleContent, pinText);
        titleConfirm = AppUtils.concat(titleContent, confirmText);
        prefix = resources.getString(R.string.w1);
        setPinHint = AppUtils.appendTwo(new StringBuilder(), prefix, pinText);
        confirmHint = AppUtils.appendTwo(new StringBuilder(), prefix, confirmText);

        pinStore = new ApiRequester(this.activity);
        adHolder = new DelayedFinisher(activity);
        attempts = new AtomicInteger(0);
    }

    /**
     * Marks the result RESULT_OK, with the value stored under EXTRA_PIN_RESULT; the caller
     * receives it only once the activity finishes.
     */
    public final void setResultCode(int modeValue) {
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_PIN_RESULT, modeValue);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void release() {
        DelayedFinisher adHolder = this.adHolder;
        // A null finisher is skipped, so release does nothing when none exists.
        if (adHolder != null) {
            JsonArrayUtil.clearHandler(adHolder.handler);
        }
    }
}

/*
 * Holds the state and prebuilt strings for the phone verification page and hands its outcome back
 * to the caller. The constructor loads every text from the application resources. It builds the
 * error and confirm texts by formatting one shared prompt string into two templates, and creates a
 * DelayedFinisher for the activity. returnResult packs the verified flag and phone number into an
 * Intent set as RESULT_OK, and release passes the presenter to CacheUtils.process.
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

import com.jallalor.jizhang.mymoney.ui.ac.VerifyPhoneActivity;

/**
 * 手机号码验证页面的控制器
 */
public class VerifyPhonePresenter implements Releasable2 {
    public Activity activity;
    /**
     * 应用级别的 Context
     */
    public Context appContext;
    public String phone;
    public ConstraintLayout rootLayout;
    /**
     * 用于输入手机号的 UI
     */
    public EditText phoneInput;
    public TextView titleView;
    public DelayedFinisher loadingDialog;
    public Button submitButton;

    public String hintText;
    public String cancelText;
    public String tipText;
    public String errorText;
    public String confirmText;

    public final void returnResult(boolean hasAuthorized, String phone) {
        Intent data = new Intent();
        // 是否已经验证过手机号
        data.putExtra(Constants.EXTRA_VERIFIED, hasAuthorized);
        // 手机号
        data.putExtra(Constants.EXTRA_PHONE, phone);

        // This only sets the result; the activity stays open until something else finishes it.
        activity.setResult(Activity.RESULT_OK, data);
    }

    public VerifyPhonePresenter(VerifyPhoneActivity activity, String phone) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.phone = phone;
        this.loadingDialog = new DelayedFinisher(activity);

        Resources res = appContext.getResources();
        hintText = res.getString(R.string.r3);
        cancelText = res.getString(R.string.ax);

        // The same prompt text is formatted into both the error and the confirm templates, so the
        // two messages always name the same thing.
        final String promptText = res.getString(R.string.a20);
        errorText = AppUtils.formatString(res, R.string.y1,
                AppUtils.formatArg(promptText));
        confirmText = AppUtils.formatString(res, R.string.ht,
                AppUtils.formatArg(promptText));

        tipText = res.getString(R.string.d2);
    }

    @Override
    public void release() {
        CacheUtils.process(this);
    }

}

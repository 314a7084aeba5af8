/*
 * Keeps the state behind the DataProtForgetActivity screen. Every string is resolved once at
 * construction, and the PIN store is an ApiRequester built on the application context. sendResult
 * and release are its only behaviours, and the view fields are not assigned in this class.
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

import com.jallalor.jizhang.mymoney.ui.ac.DataProtForgetActivity;

/**
 * Presenter for the forgot-password screen. It holds preloaded strings, a PIN store and a delayed
 * finisher. release hands the finisher's handler to JsonArrayUtil.clearHandler.
 */
public class DataProtForgetPresenter implements Releasable2 {
    public Activity activity;
    public Context context;
    public DelayedFinisher finisher;
    public EditText inputField;
    public TextView tipText;
    public ConstraintLayout closeLayout;
    public Button submitButton;
    public int type;
    public String defaultMessage;
    public String errorPrefix;
    public String successMessage;
    public String errorText;
    public String emptyInputMessage;
    public String invalidInputMessage;
    public String passwordHint;
    public PinStore pinStore;

    /**
     * The application context goes to the store, while the activity itself goes to
     * DelayedFinisher; type later decides whether sendResult writes a result.
     */
    public DataProtForgetPresenter(DataProtForgetActivity dataProtForgetActivity, int type) {
        this.activity = dataProtForgetActivity;
        this.context = this.activity.getApplicationContext();
        this.type = type;
        Resources resources = this.activity.getResources();
        this.defaultMessage = resources.getString(R.string.eo);
        this.errorPrefix = resources.getString(R.string.hh);
        this.successMessage = resources.getString(R.string.a27);
        this.errorText = resources.getString(R.string.a24);
        this.emptyInputMessage = resources.getString(R.string.l5);
        this.invalidInputMessage = resources.getString(R.string.kz);
        this.passwordHint = resources.getString(R.string.q3);
        this.pinStore = new ApiRequester(this.context);
        this.finisher = new DelayedFinisher(dataProtForgetActivity);
    }

    /**
     * If type is not a for-result type, nothing is set; otherwise the caller gets RESULT_OK (-1)
     * with the flag under EXTRA_RESULT_FLAG. It must be called before the activity finishes for
     * the caller to see the result.
     */
    public final void sendResult(boolean flag) {
        if (!BillTypeUtils.isForResult(this.type)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_RESULT_FLAG, flag);
        this.activity.setResult(-1, intent);
    }

    @Override
    public void release() {
        // finisher is always set by the constructor, so it is non-null here.
        JsonArrayUtil.clearHandler(this.finisher.handler);
    }
}

/*
 * Drives a phone verification-code screen. The constructor loads every string, color and drawable
 * up front and builds the captcha dialog, the countdown timer and the code sender. sendCode locks
 * the send button behind a countdown and asks the AccountManager to send a code for the stored
 * phone. The timer's onTick and onFinish callbacks then relabel the button and later restore its
 * idle look. isValidPhone checks input and shows a toast for each failure, finishWithResult sets
 * the activity result, and release stops the timer and clears pending handler work. The
 * constructor never assigns the view fields, so they must be set before any button or message
 * method runs.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ui.ac.BindPhoneActivity;

public class PhoneCodeVerifyPresenter implements Releasable2, CaptchaCallback, CountdownTimer.Callback {

    public Activity activity;
    public Context context;
    public int verifyType;
    /**
     * A copy of verifyType. updateViews acts only when it is 1.
     */
    public int mode;
    public String phoneArg;
    public String sendCodePrefix;
    /**
     * Countdown length. startCountdown shows 60000 / 1000 = 60 as the button's first label.
     */
    public long totalDurationMs = 60000;
    public long intervalMs = 1000;
    /**
     * Delay before the ReleaseTask2 posted by onTooManyAttempts runs.
     */
    public long delayMs = 3000;
    public String placeholderText;
    public String subtitleText;
    public String sendCodeLabel;
    public String retryLabel;
    public String idleText;
    public int idleTextColor;
    public Drawable idleBackground;
    public Drawable sendingBackground;
    public int sendingTextColor;
    public Drawable disabledBackground;
    public Drawable resendBackground;
    public int disabledTextColor;
    public int resendTextColor;
    public String emptyPhoneMessage;
    public String invalidPhoneMessage;
    public String invalidFormatMessage;
    public String sendingToast;
    public String sendFailedToast;
    public String codeSentToast;
    public String codeHintText;
    public String retryHintText;
    public String blankLabel;
    public String labelText;
    public String channelKey;
    public String countdownPrefix;
    public String resendHintText;
    public String errorText;
    public String doneText;
    public String countdownLabel;
    public String samePhoneHint;
    public String loadingMessage;
    public Handler mainHandler;
    public ConstraintLayout rootLayout;
    public ConstraintLayout sendCodeLayout;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView messageView;
    public TextView titleView;
    public Button sendCodeButton;
    public Button resendButton;
    public CaptchaDialog bindPhoneDialog;
    public CountdownTimer countdownTimer;
    public MessageDataSource codeSender;
    /**
     * Preset from phoneArg only for bind types. While it is empty, sendCode sends no request.
     */
    public String phone;
    public String verifyCode;
    /**
     * Its handler is cleared in release, together with mainHandler.
     */
    public DelayedFinisher delayedFinisher;

    public PhoneCodeVerifyPresenter(BindPhoneActivity activity, int verifyType, String phoneArg) {
        this.activity = activity;
        // Toasts, resources and the AccountManager get the application context. Only the dialog,
        // the result and the finisher get the activity.
        this.context = activity.getApplicationContext();
        this.verifyType = verifyType;
        this.mode = verifyType;
        this.phoneArg = phoneArg;
        if (BillTypeUtils.isBindType(verifyType)) {
            this.phone = phoneArg;
        }
        Resources resources = context.getResources();
        placeholderText = resources.getString(R.string.hg);
        subtitleText = resources.getString(R.string.hh);

        String captchaText = resources.getString(R.string.y1);
        String retryText = resources.getString(R.string.ht);
        sendCodePrefix = resources.getString(R.string.cw);
        // Labels are plain concatenations. For example, sendCodeLabel is sendCodePrefix followed
        // by the captcha text, and retryLabel is the same prefix followed by the retry text.
        sendCodeLabel = sendCodePrefix + captchaText;
        retryLabel = sendCodePrefix + retryText;
        idleText = resources.getString(R.string.wp);
        idleTextColor = resources.getColor(R.color.ag);
        idleBackground = resources.getDrawable(R.drawable.dl);
        sendingBackground = resources.getDrawable(R.drawable.dj);
        sendingTextColor = resources.getColor(R.color.fi);
        disabledBackground = resources.getDrawable(R.drawable.j6);
        resendBackground = resources.getDrawable(R.drawable.dm);
        disabledTextColor = resources.getColor(R.color.ko);
        resendTextColor = resources.getColor(R.color.ku);
        emptyPhoneMessage = resources.getString(R.string.kt);
        invalidPhoneMessage = resources.getString(R.string.l1);
        invalidFormatMessage = resources.getString(R.string.ax);
        sendingToast = resources.getString(R.string.a1t);
        sendFailedToast = resources.getString(R.string.a1s);
        codeSentToast = resources.getString(R.string.y8);
        String baseMessage = resources.getString(R.string.js);
        codeHintText = AppUtils.concat(baseMessage, captchaText);
        retryHintText = AppUtils.concat(baseMessage, retryText);
        blankLabel = resources.getString(R.string.le);
        labelText = resources.getString(R.string.a22);
        channelKey = resources.getString(R.string.jt);
        countdownPrefix = resources.getString(R.string.a20);
        resendHintText = resources.getString(R.string.d0);
        resources.getString(R.string.a25);
        errorText = resources.getString(R.string.d4);
        doneText = resources.getString(R.string.a29);
        countdownLabel = countdownPrefix + captchaText;
        loadingMessage = resources.getString(R.string.d3);
        samePhoneHint = resources.getString(R.string.a26);

        bindPhoneDialog = new CaptchaDialog(activity, this);
        mainHandler = new Handler();
        // This presenter is the timer's callback, so its ticks and finish arrive in onTick and
        // onFinish.
        countdownTimer = new CountdownTimer(totalDurationMs, intervalMs, this);
        codeSender = new AccountManager(context, channelKey);

        delayedFinisher = new DelayedFinisher(activity);
    }

    @Override
    public void onCancel() {
    }

    /**
     * Shows the timer's remaining value exactly as the timer passes it, with no formatting.
     */
    @Override
    public void onTick(long remaining) {
        String valueString = String.valueOf(remaining);
        sendCodeButton.setText(valueString);
    }

    @Override
    public void onFinish() {
        resetSendButton();
    }

    /**
     * Called from onFinish and updateViews. This is the only place in the class that makes the
     * send button clickable again.
     */
    public final void resetSendButton() {
        sendCodeButton.setBackground(idleBackground);
        sendCodeButton.setTextColor(idleTextColor);
        sendCodeButton.setText(idleText);
        sendCodeButton.setClickable(true);
    }

    /**
     * The button is made unclickable before the timer starts, so taps during the countdown cannot
     * trigger another send.
     */
    public final void startCountdown() {
        sendCodeButton.setBackground(sendingBackground);
        sendCodeButton.setTextColor(sendingTextColor);
        sendCodeButton.setClickable(false);
        sendCodeButton.setText(String.valueOf(totalDurationMs / 1000));
        countdownTimer.start(totalDurationMs);
    }

    @Override
    public void sendCode() {
        // The toast, the 600 ms ReleaseTask2 and the countdown all start before the phone is
        // checked. An empty phone therefore still locks the button for the full countdown, but
        // sends nothing.
        String validatedPhone = phone;
        CollectionUtil.showToast(context, sendingToast);
        mainHandler.postDelayed(new ReleaseTask2(this), 600);
        startCountdown();
        int bizType = verifyType;
        // For example, any verifyType that isBindType accepts is sent as business type 3. Other
        // types pass through unchanged.
        if (BillTypeUtils.isBindType(bizType)) {
            bizType = 3;
        }
        if (!TextUtils.isEmpty(validatedPhone)) {
            MessageDataSource sender = codeSender;
            String phoneNumber = validatedPhone;
            CodeSendCallback callback = new CodeSendCallback(this);
            // The constructor always builds codeSender as an AccountManager, so this cast holds
            // unless the field is reassigned.
            AccountManager manager = (AccountManager) sender;
            // The request goes out only when the context check passes and a channel key is set.
            // Otherwise the callback gets the sender's unavailable message through onFailure.
            if (StringUtils2.isPhoneFormat(manager.primaryValue) && !TextUtils.isEmpty(manager.secondaryValue)) {
                try {
                    // The response comes back through an UploadResponseCallback built from the
                    // manager and the CodeSendCallback that wraps this presenter.
                    manager.requestClient.requestCode(manager.primaryValue, manager.secondaryValue, bizType, phoneNumber, new UploadResponseCallback(manager, callback));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A throw while issuing the request goes to the callback's onError instead of
                    // propagating out of sendCode.
                    callback.onError(e);
                }
            } else {
                String[] message = new String[]{manager.titleText};
                callback.onFailure(message);
            }
        }
    }

    @Override
    public void onTooManyAttempts() {
        CollectionUtil.showToast(context, codeSentToast);
        // Uses the longer delayMs of 3000 ms, where sendCode uses 600 ms.
        mainHandler.postDelayed(new ReleaseTask2(this), delayMs);
    }

    /**
     * Mode 1 draws the send button in its idle look.
     */
    public final void updateViews() {
        if (mode == 1) {
            resetSendButton();
        }
    }

    /**
     * The resend button ends up unclickable, with the bare prefix as its label and the resend hint
     * in the message view.
     */
    public final void showRetryState() {
        messageView.setText(resendHintText);
        resendButton.setText(sendCodePrefix);
        resendButton.setTextColor(resendTextColor);
        resendButton.setBackground(resendBackground);
        resendButton.setClickable(false);
    }

    @Override
    public void onRetry() {
        CollectionUtil.showToast(context, sendFailedToast);
    }

    /**
     * Each rejection shows its own toast before returning false. For example, "" gives the
     * empty-phone toast, a type that isInvalid accepts gives the invalid-phone toast, and any
     * other type except 10 gives the format toast. Only type 10 returns true, with no toast.
     */
    public final boolean isValidPhone(String phoneNumber) {
        boolean isValid;
        if (TextUtils.isEmpty(phoneNumber)) {
            CollectionUtil.showToast(context, emptyPhoneMessage);
            isValid = false;
        } else {
            int phoneType = StringUtils2.validatePhoneWithContext(context, phoneNumber);
            if (BillTypeUtils.isInvalid(phoneType)) {
                CollectionUtil.showToast(context, invalidPhoneMessage);
                isValid = false;
            } else {
                if (10 != phoneType) {
                    CollectionUtil.showToast(context, invalidFormatMessage);
                    isValid = false;
                } else
                    isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Only sets RESULT_OK with the flag and phone extras. The activity is not finished here.
     */
    public final void finishWithResult(boolean createNewBind) {
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_FLAG, createNewBind);
        intent.putExtra(Constants.EXTRA_PHONE, phone);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void release() {
        // Hides the root layout, then drops pending posts on both handlers and cancels the timer,
        // so no tick or delayed task touches the views after release.
        SystemUtils.makeGone(rootLayout);
        JsonArrayUtil.clearHandler(mainHandler);
        if (countdownTimer != null)
            countdownTimer.cancel();
        Handler handler = this.delayedFinisher.handler;
        JsonArrayUtil.clearHandler(handler);

    }
}

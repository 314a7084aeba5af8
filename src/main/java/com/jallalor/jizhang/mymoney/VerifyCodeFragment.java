/*
 * Drives the phone verification page. The constructor loads strings and builds the captcha dialog,
 * the countdown timer, the login helper and an AccountManager data source. bindViews must run
 * next, since every view field is null until then. After the captcha succeeds, sendCode starts the
 * countdown and requests a code for phoneValue. startCountdown swaps the send button for a
 * disabled countdown button, and onFinish swaps them back. release cancels the timer and the
 * handler's pending work.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 验证码页面
 */
public class VerifyCodeFragment extends ActivityHolder2 implements Releasable2, CaptchaCallback, CountdownTimer.Callback {
    /**
     * Selects which titles, hints and button texts bindViews applies, as mode one or mode two. It
     * is also sent with the code request.
     */
    public int mode;
    //倒计时总时长，一分钟
    public long countdownTotal = 60000;
    //定时器刷新间距，一秒
    public long tickInterval = 1000L;
    //验证码弹窗消失，定时器开始
    public long dismissDelay = 3000L;
    public String titleMessage;
    public String subtitleMessage;
    public String submitSuccessMessage;
    public String codeFailMessage;
    public String codeSentMessage;
    public String invalidInputMessage;
    public String sendCodeText;
    public String protocolAText;
    public String protocolBText;
    public String protocolCText;
    public String protocolDText;
    public String accountHintText;
    /**
     * Set when Constants.CHANNEL equals "honor". The protocol row is then shown in mode one.
     */
    public boolean isHonor;
    public String privacyText;
    public String agreementText;
    public String emptyHintText;
    public Button submitButton;
    public Button nextButton;
    public ImageView closeImage;
    public LinearLayout protocolLayout;
    public CheckBox agreeCheckBox;
    public TextView policyText;
    public TextView serviceText;
    public TextView titleText;
    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public TextView hintText;
    /**
     * Created with the current thread's looper, so the fragment must be constructed on a looper
     * thread, normally the main thread.
     */
    public Handler handler;
    public CaptchaDialog captchaDialog;
    public CountdownTimer countdownTimer;
    public LoginHelper loginHelper;
    public MessageDataSource dataSource;
    public boolean requestPending;
    public PreferenceStore preferenceStore;
    public ButtonStateBinder buttonBinder;
    /**
     * The phone number that sendCode requests a code for. It must be set before the captcha
     * finishes.
     */
    public String phoneValue;

    public VerifyCodeFragment(AppCompatActivity activity, int mode) {
        super(activity);
        this.mode = mode;
        Resources resources = this.activity.getResources();
        this.titleMessage = resources.getString(R.string.hg);
        this.subtitleMessage = resources.getString(R.string.hh);
        this.submitSuccessMessage = resources.getString(R.string.a1t);
        this.codeFailMessage = resources.getString(R.string.a1s);
        this.codeSentMessage = resources.getString(R.string.y8);
        this.invalidInputMessage = resources.getString(R.string.a1z);
        this.sendCodeText = resources.getString(R.string.ux);
        String stringA = resources.getString(R.string.y1);
        String stringB = resources.getString(R.string.ht);
        String stringC = resources.getString(R.string.js);
        String stringD = resources.getString(R.string.a28);
        // The four protocol texts pair each of two prefixes (stringC and stringD) with each of two
        // suffixes (stringA and stringB).
        this.protocolAText = AppUtils.concat(stringC, stringA);
        this.protocolBText = AppUtils.concat(stringD, stringA);
        this.protocolCText = AppUtils.concat(stringC, stringB);
        this.protocolDText = AppUtils.concat(stringD, stringB);
        this.accountHintText = resources.getString(R.string.l2);
        this.isHonor = TextUtils.equals(Constants.CHANNEL, "honor");
        String stringE = resources.getString(R.string.bx);
        this.privacyText = AppUtils.formatString(resources, R.string.a1p, AppUtils.formatArg(stringE));
        this.agreementText = AppUtils.formatString(resources, R.string.rt, AppUtils.formatArg(stringE));
        this.emptyHintText = resources.getString(R.string.bq);
        this.handler = new Handler();
        this.captchaDialog = new CaptchaDialog(this.activity, this);
        // The timer uses the 60000 ms total and 1000 ms tick, and reports ticks and finish back to
        // this object.
        this.countdownTimer = new CountdownTimer(this.countdownTotal, this.tickInterval, this);
        this.loginHelper = new LoginHelper(this.activity, this.mode);
        // dataSource is always an AccountManager, which sendCode and release cast it back to.
        this.dataSource = new AccountManager(this.appContext);
        this.preferenceStore = PreferenceStore.getInstance(this.appContext);
    }

    public void bindViews(View view) {
        this.titleText = view.findViewById(R.id.b7);
        this.phoneInput = view.findViewById(R.id.b4);
        this.codeInput = view.findViewById(R.id.b5);
        this.sendCodeButton = view.findViewById(R.id.b2);
        this.nextButton = view.findViewById(R.id.b3);
        this.hintText = view.findViewById(R.id.b6);
        this.submitButton = (Button) view.findViewById(R.id.x);
        this.closeImage = view.findViewById(R.id.abo);
        this.protocolLayout = (LinearLayout) view.findViewById(R.id.w);
        this.agreeCheckBox = (CheckBox) view.findViewById(R.id.bb);
        this.policyText = view.findViewById(R.id.bp);
        this.serviceText = view.findViewById(R.id.bk);
        // The agreement checkbox is restored from its saved preference.
        boolean checked = this.preferenceStore.getBoolean(Constants.AGREEMENT_CHECKED_KEY);
        this.agreeCheckBox.setChecked(checked);
        if (BillTypeUtils.isModeOne(this.mode)) {
            this.titleText.setText(R.string.vi);
            this.phoneInput.setHint(R.string.r5);
            this.submitButton.setText(R.string.op);
            SystemUtils.makeVisible(this.hintText);
            this.hintText.setOnClickListener(new LoginLinkClickListener(this));
            if (this.isHonor) {
                SystemUtils.makeVisible(this.protocolLayout);
            } else {
                SystemUtils.makeGone(this.protocolLayout);
            }
        } else if (BillTypeUtils.isModeTwo(this.mode)) {
            this.titleText.setText(R.string.i5);
            this.phoneInput.setHint(R.string.l3);
            this.submitButton.setText(R.string.y6);
            SystemUtils.makeGone(this.hintText);
        }
        // The submit button's state is bound to both inputs.
        ButtonStateBinder buttonStateBinder = new ButtonStateBinder(this.submitButton);
        this.buttonBinder = buttonStateBinder;
        buttonStateBinder.bindInputs(this.phoneInput, this.codeInput);
        this.closeImage.setOnClickListener(new PageCloseClickListener(this));
        this.sendCodeButton.setOnClickListener(new SubmitClickListener6(this));
        this.submitButton.setOnClickListener(new ConfirmClickListener4(this));
        this.agreeCheckBox.setOnClickListener(new CheckedClickListener(this));
        this.policyText.setOnClickListener(new AgreementClickListener2(this));
        this.serviceText.setOnClickListener(new PrivacyClickListener2(this));
    }

    @Override
    public void onTooManyAttempts() {
        CollectionUtil.showToast(this.appContext, this.codeSentMessage);
        // Here the dismissal and the start of the countdown both wait dismissDelay, 3000 ms. If
        // captchaDialog is null by then, the countdown is not started.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (VerifyCodeFragment.this.captchaDialog != null) {
                    VerifyCodeFragment.this.captchaDialog.dismiss();
                    VerifyCodeFragment.this.startCountdown();
                }
            }
        }, this.dismissDelay);
    }

    @Override
    public void onRetry() {
        CollectionUtil.showToast(this.appContext, this.codeFailMessage);
    }

    @Override
    public void sendCode() {
        CollectionUtil.showToast(this.appContext, this.submitSuccessMessage);
        // Unlike onTooManyAttempts, the countdown starts immediately here; only the dismissal
        // waits 600 ms.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (VerifyCodeFragment.this.captchaDialog != null) {
                    VerifyCodeFragment.this.captchaDialog.dismiss();
                }
            }
        }, 600L);
        startCountdown();
        String phone = this.phoneValue;
        // The pending flag is cleared before the request is made.
        this.requestPending = false;
        MessageDataSource MessageDataSource = this.dataSource;
        int mode = this.mode;
        FocusRequestCallback FocusRequestCallback = new FocusRequestCallback(this);
        AccountManager AccountManager = (AccountManager) MessageDataSource;
        if (AccountManager != null) {
            try {
                // A failure thrown while sending the request is printed and reported to
                // FocusRequestCallback.onError, just as a callback error would be.
                AccountManager.requestClient.requestCode(phone, mode, new ResponseCallbackAdapter(AccountManager,
                                                                                      FocusRequestCallback));
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
                FocusRequestCallback.onError(e);
                return;
            }
        }

        throw null;
    }

    /**
     * The send button is hidden for the whole countdown, so a code cannot be requested again until
     * onFinish restores it. The first label is the total counted in tick intervals, "60".
     */
    public final void startCountdown() {
        SystemUtils.makeGone(this.sendCodeButton);
        SystemUtils.makeVisible(this.nextButton);
        this.nextButton.setClickable(false);
        this.nextButton.setText(String.valueOf(this.countdownTotal / this.tickInterval));
        this.countdownTimer.start(this.countdownTotal);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onTick(long j) {
        // The value from the timer is shown as is on the countdown button.
        this.nextButton.setText(String.valueOf(j));
    }

    @Override
    public void onFinish() {
        SystemUtils.makeGone(this.nextButton);
        // The send button becomes clickable again with its original text, so a new code can be
        // requested.
        this.sendCodeButton.setClickable(true);
        this.sendCodeButton.setText(this.sendCodeText);
        SystemUtils.makeVisible(this.sendCodeButton);
    }

    @Override
    public void release() {
        ((AccountManager) this.dataSource).release();
        // The timer is cancelled so no further ticks or finish callbacks reach the views after
        // release.
        CountdownTimer countDownTimer = this.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        JsonArrayUtil.clearHandler(this.handler);
    }
}

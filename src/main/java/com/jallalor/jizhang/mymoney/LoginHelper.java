/*
 * Validates login input and applies a login result for one activity. loadStrings fills the toast
 * and dialog texts from resources at construction, and each validate method shows one of them and
 * returns false on bad input. handleLoginResult saves or clears the user in userStore according to
 * the status and sets a state on a per-phone PrefsStore3. It may also bind the user through
 * mLoginCallback, notifies the listener, and for some rejected statuses opens a dialog. That
 * dialog goes through showDialog, which keeps the open one in mSubscribeDialog.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jallalor.jizhang.mymoney.enti.LoginResBean;
import com.jallalor.jizhang.mymoney.enti.UserBean;

public class LoginHelper {
    public Context mContext;
    public AppCompatActivity mActivity;
    public Dialog mSubscribeDialog;

    public String mWelcomeTitle;
    public String mRejectTitle;
    public String mUnregHint;
    public String mRespHint;
    public String mUnverifyHint;
    public String mUserHint;
    public String mCustomError;

    public String mEmptyUserHint;
    public String mIllegalUserHint;

    public String mEmptyCodeHint;
    public String mWrongCodeHint;
    public String mEmptyCodeError;
    public String mNoSmsCodeError;
    public String mAreadyHasCodeError;
    public String mAgreementText;

    public PreferenceStore userStore;

    /**
     * Login type that validatePassword checks with BillTypeUtils.isPending to choose its message
     * set.
     */
    public int mLoginType;

    public MessageDataSource mLoginCallback;

    public static final String ENCODED = new String(
            new byte[]{94, 92, 100, 123, 54, 125, 36});

    /**
     * mLoginCallback stays null with this constructor, so handleLoginResult must not reach its
     * bind step on an instance built this way.
     */
    public LoginHelper(AppCompatActivity activity, int loginType) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mLoginType = loginType;
        loadStrings();
        userStore = PreferenceStore.getInstance(mContext);
    }

    /**
     * dataSource must be an AccountManager, because handleLoginResult casts mLoginCallback to
     * that type before binding.
     */
    public LoginHelper(AppCompatActivity activity, MessageDataSource dataSource,
                       int loginType) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mLoginType = loginType;
        mLoginCallback = dataSource;
        loadStrings();
        userStore = PreferenceStore.getInstance(mContext);
    }

    /**
     * Must run before any validator or dialog, since they read these fields; both constructors
     * call it before userStore is set.
     */
    public final void loadStrings() {
        Resources res = mActivity.getResources();

        String strWelcome = res.getString(R.string.i7);
        String strUser = res.getString(R.string.iu);
        String strReject = res.getString(R.string.mn);
        // One format string with two different arguments yields the two dialog titles:
        // mWelcomeTitle, shown for a pending status, and mRejectTitle, shown for status 0.
        mWelcomeTitle = String.format(strWelcome, strUser);
        mRejectTitle = String.format(strWelcome, strReject);
        mEmptyUserHint = res.getString(R.string.kr);
        mIllegalUserHint = res.getString(R.string.l1);
        mUserHint = res.getString(R.string.kx);
        res.getString(R.string.l2);
        mUnregHint = res.getString(R.string.ax);
        mEmptyCodeHint = res.getString(R.string.qc);
        mWrongCodeHint = res.getString(R.string.qd);
        mEmptyCodeError = res.getString(R.string.qa);
        mNoSmsCodeError = res.getString(R.string.qf);
        mAreadyHasCodeError = res.getString(R.string.ky);
        res.getString(R.string.rj);
        res.getString(R.string.li);
        res.getString(R.string.bq);
        mAgreementText = res.getString(R.string.a5);
        res.getString(R.string.a1z);
        mUnverifyHint = res.getString(R.string.ks);
        mRespHint = res.getString(R.string.lc);
        mCustomError = res.getString(R.string.kw);
    }

    /**
     * Despite the parameter name, the value is checked as an account by validateAccount. For a
     * pending login type the messages shift: errorRegex becomes mUnverifyHint, and errorMsg,
     * prompt and error all end up as mRespHint through the chained assignments.
     */
    public boolean validatePassword(String pwd) {
        String errorRegex = mEmptyUserHint;
        String errorMsg = mIllegalUserHint;
        String prompt = mUnregHint;
        String error = mUserHint;
        if (BillTypeUtils.isPending(mLoginType)) {
            errorRegex = mUnverifyHint;
            errorMsg = mRespHint;
            prompt = errorMsg;
            error = prompt;
        }
        return validateAccount(pwd, errorRegex, errorMsg, prompt, error);
    }

    /**
     * Empty input and a code that ErrorHandler.isValidCode rejects against userStore each show
     * their own toast and return false.
     */
    public boolean validateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            CollectionUtil.showToast(mContext, mEmptyCodeHint);
            return false;
        } else {
            boolean b = ErrorHandler.isValidCode(userStore, code);
            if (!b) {
                CollectionUtil.showToast(mContext, mWrongCodeHint);
                return b;
            }
            return true;
        }
    }


    /**
     * The four string parameters are toast messages. Empty input shows emptyRegex. Input accepted
     * by isDigits goes to StringUtils2.validatePhone; anything else must match the fixed pattern
     * below.
     */
    public final boolean validateAccount(String phoneOrAddr, String emptyRegex,
                                         String forgetPwd, String newReg, String invalid) {
        if (TextUtils.isEmpty(phoneOrAddr)) {
            CollectionUtil.showToast(mContext, emptyRegex);
            return false;
        }

        // True when isDigits accepts the input, so only input it accepts takes the phone branch
        // below, whatever the variable's name says.
        boolean isEmailAddress = CollectionUtil.isDigits(phoneOrAddr);
        if (isEmailAddress) {
            int phoneStatus = StringUtils2.validatePhone(userStore, phoneOrAddr);
            // Only status 10 passes. For any other status, one that BillTypeUtils.isActive accepts
            // shows forgetPwd, and the rest show newReg.
            boolean valid = phoneStatus == 10;
            if (!valid) {
                if (BillTypeUtils.isActive(phoneStatus)) {
                    CollectionUtil.showToast(mContext, forgetPwd);
                } else {
                    CollectionUtil.showToast(mContext, newReg);
                }
            }
            return valid;
        } else {
            // Input that isDigits rejects is matched against the pattern built from this byte
            // array; a miss shows the invalid toast.
            boolean personal = CollectionUtil.regexMatch(phoneOrAddr,
                    new String(new byte[]{94, 40, 91, 97, 45, 122, 65, 45, 90, 48, 45, 57, 95, 92, 45, 92, 46, 93, 43,
                            41, 64, 40, 40, 92, 91, 91, 48, 45, 57, 93, 123, 49, 44, 51, 125, 92, 46, 91, 48, 45, 57,
                            93, 123, 49, 44, 51, 125, 92, 46, 91, 48, 45, 57, 93, 123, 49, 44, 51, 125, 92, 46, 41,
                            124, 40, 40, 91, 97, 45, 122, 65, 45, 90, 48, 45, 57, 92, 45, 93, 43, 92, 46, 41, 43, 41,
                            41, 40, 91, 97, 45, 122, 65, 45, 90, 93, 123, 50, 44, 52, 125, 124, 91, 48, 45, 57, 93,
                            123, 49, 44, 51, 125, 41, 40, 92, 93, 63, 41, 36}));
            if (!personal) {
                CollectionUtil.showToast(mContext, invalid);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The token is copied into the user before anything is saved, so the stored user carries it.
     * prefsStore is derived from the user's phone and may be null, and in that case the state and
     * bind steps are skipped.
     */
    public void handleLoginResult(LoginResBean loginResult, ResultCallback4 listener) {
        UserBean user = loginResult.getUser();
        String token = loginResult.getToken();
        user.setToken(token);

        // 用户状态
        int userStatus = user.getStatus();

        PrefsStore3 prefsStore = ErrorHandler.createPrefs(mContext, user.getPhone());
        // Active users are saved, marked as logged in and set to state 1. All other statuses are
        // reset and cleared, set to state 7 and reported as failure.
        if (BillTypeUtils.isActive(userStatus)) {

            ErrorHandler.saveUser(userStore, user, token);

            // 标记登录过
            userStore.putBoolean2(
                    Constants.KEY_HAS_LOGGED_IN, true, new String[0]);

            if (prefsStore != null) {
                ErrorHandler.setState(prefsStore, 1);
            }

            if (prefsStore != null) {
                String id = user.getId();
                String near = user.getToken();
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(near)) {
                    // Binding happens only with a non-empty id and token and when needsBind
                    // returns true. LoginResultCallback receives this helper and the store for the
                    // bind outcome.
                    boolean isBind = ErrorHandler.needsBind(prefsStore);
                    if (isBind) {
                        ((AccountManager) mLoginCallback).bindUser(id,
                                near,
                                new LoginResultCallback(this, prefsStore));
                    }
                }
            }

            // onSuccess is sent right after the bind call is made, without waiting for its result.
            if (listener != null) {
                listener.onSuccess(user, new Object[0]);
            }
        } else {
            ErrorHandler.resetState(userStore);

            ErrorHandler.clearUser(userStore);

            if (prefsStore != null) {
                ErrorHandler.setState(prefsStore, 7);
            }

            if (listener != null) {
                listener.onFailure(new String[0]);
            }

            // A failed login shows a dialog only for a pending status (welcome title) or for
            // status 0 (reject title); other statuses get just the failure callback.
            if (BillTypeUtils.isPending(userStatus)) {
                showDialog(mWelcomeTitle);
            } else if (userStatus == 0) {
                showDialog(mRejectTitle);
            }
        }
    }

    /**
     * Dismissing mSubscribeDialog first and storing the new dialog in it afterwards keeps at most
     * one such dialog on screen across calls.
     */
    public final void showDialog(String title) {
        // 关闭原来弹出的窗口
        UiHelper.dismissDialog(mSubscribeDialog);

        // 初始化窗口
        CustomDialog.DialogBuilder builder = UiHelper
                .buildDialog(mActivity, R.layout.cd);

        // 值
        builder.setTextViewText(R.id.ma, title);

        // The view mx is hidden only when the inflated layout contains it.
        View buttons = builder.contentView.findViewById(R.id.mx);
        if (buttons != null) {
            SystemUtils.makeGone(buttons);
        }

        // 监听
        builder.setOnClickListener2(R.id.mz,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // 关闭
                                            UiHelper.dismissDialog(mSubscribeDialog);
                                        }
                                    });

        // 创建
        mSubscribeDialog = builder.create();

        // 显示
        mSubscribeDialog.show();
    }

}

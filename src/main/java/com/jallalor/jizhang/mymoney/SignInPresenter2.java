/*
 * Runs a fragment's sign-in button and its reward ad flow. bindSignButton asks the data source for
 * the sign state, stores the outcome in signState and sets the button's text and click listener;
 * onSignClicked reads signState to show a toast, the reward dialog or send a sign-in request.
 * initAdLoader replaces the AdManager and loads the ad, or first requests ad setup, and the
 * RewardAdListener callbacks then hide contentView and show toasts or a follow-up dialog. Every
 * dialog goes through showDialog, which dismisses the previous one before building the next.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jallalor.jizhang.mymoney.enti.SignInResBean;
import com.jallalor.jizhang.mymoney.enti.SignInStateResBean;
import com.jallalor.jizhang.mymoney.ui.ac.VideoCenterActivity;

import java.util.Map;

public class SignInPresenter2 implements RewardAdListener {

    public StringConsumer<String> failureMessage;
    public StringConsumer<String> successMessage;
    public CustomDialog dialog;
    public Fragment fragment;
    public PreferenceStore featureFlags;
    public LoaderContract dataSource;
    public Context context;

    /**
     * rewardPending and rewardTarget are read by the delayed task in onAdClose, which acts only
     * when both are set and then resets them; initAdLoader also resets them.
     */
    public boolean rewardPending;
    public String rewardTarget;
    public AdManager adLoader;

    public TextView messageText;
    public View contentView;
    public View rootView;

    public int adRetryCount;
    /**
     * Written from the query callbacks and read by onSignClicked, hence volatile. -1 means no
     * answer yet, 1 an answer was received, 2 set by onComplete, onFailure or onError, and 3 an
     * empty answer.
     */
    public volatile int signState = -1;

    public Handler handler;

    public String labelSign;
    public String labelSigned;
    public String labelSignAction;
    public String labelSignedWithPrefix;
    public String labelSignWithPrefix;
    public String labelSignDone;
    public String labelNotReady;
    public String labelLoginFirst;
    public String labelAdLoading;
    public String labelAdFailed;

    public String loginButtonText;
    public String rewardButtonText;
    public String closeButtonText;
    public String cancelButtonText;
    public String loginHintText;

    public PermissionHelper permissionHelper;
    public String signHintText;
    public String rewardTitlePrefix;
    public String rewardTitlePrefixAlt;
    public String rewardTitleFormat;
    public String rewardFormat;

    public String networkErrorTitle;
    public String adLoadErrorText;
    public String adFailedToastText;

    /**
     * Read by the delayed task in onAdClose: null leads to the login prompt instead of the reward
     * dialog.
     */
    public volatile SignInResBean signInResult;

    public static final int SIGN_STATE_SUCCESS = 1;
    public static final int SIGN_STATE_LOADING = 2;
    public static final int SIGN_STATE_NOT_READY = 3;

    /**
     * fragment.getContext() must be non-null when this is built; later dialogs use
     * fragment.getActivity() instead. The handler runs on the main looper, which the delayed
     * dialog in onAdClose relies on.
     */
    public SignInPresenter2(Fragment fragment, PreferenceStore flags) {
        this.fragment = fragment;
        this.context = fragment.getContext().getApplicationContext();
        this.dataSource = new ListAdapter(this.context);

        Resources res = this.context.getResources();

        String signState = res.getString(R.string.y1);
        String signDone = res.getString(R.string.ht);

        this.labelSign = res.getString(R.string.hg);
        this.labelSigned = res.getString(R.string.hh);
        this.labelSignAction = res.getString(R.string.x7);
        this.labelSignDone = res.getString(R.string.xh);
        this.labelAdFailed = res.getString(R.string.xi);
        this.labelAdLoading = res.getString(R.string.xg);
        this.labelNotReady = res.getString(R.string.ws);
        this.labelLoginFirst = res.getString(R.string.g9);

        // The action label joined with the ht and y1 strings, which also end rewardTitlePrefixAlt
        // and rewardTitlePrefix.
        this.labelSignedWithPrefix = this.labelSignAction + res.getString(R.string.ht);
        this.labelSignWithPrefix = this.labelSignAction + res.getString(R.string.y1);

        this.loginButtonText = res.getString(R.string.gw);
        this.rewardButtonText = res.getString(R.string.yt);
        this.closeButtonText = res.getString(R.string.jz);
        this.rewardTitleFormat = res.getString(R.string.xl);
        this.cancelButtonText = res.getString(R.string.gv);
        this.rewardFormat = res.getString(R.string.ew);
        this.loginHintText = res.getString(R.string.xj);

        String titlePrefix = res.getString(R.string.gy);
        this.rewardTitlePrefix = AppUtils.concat(titlePrefix, signState);
        this.rewardTitlePrefixAlt = AppUtils.concat(titlePrefix, signDone);

        this.signHintText = res.getString(R.string.gz);
        res.getString(R.string.fw);
        this.networkErrorTitle = res.getString(R.string.h0);
        this.adLoadErrorText = res.getString(R.string.p1);
        res.getString(R.string.c3);
        res.getString(R.string.c4);
        this.adFailedToastText = res.getString(R.string.a2a);

        this.handler = new Handler(Looper.getMainLooper());
        this.featureFlags = flags;
    }

    /**
     * Resets signState to -1 before querying, so a click made while the query is in flight gets
     * the login-first toast. A null bean sets state 3 and leaves the button as it was. When
     * already signed, the button shows labelSignDone and gets a SignedClickListener; otherwise it
     * shows labelSignAction and gets PresenterClickListener. A null rootView skips the button
     * update but still records the state.
     */
    public void bindSignButton(View view) {
        this.rootView = view;
        this.signState = -1;

        new AppIntegrityChecker(this.context).checkSignature();

        ((ListAdapter) this.dataSource).querySignState(null, new ResultCallback4() {
            @Override
            public void onSuccess(Object obj, Object[] objArr) {
                SignInStateResBean bean = (SignInStateResBean) obj;

                if (bean == null) {
                    SignInPresenter2.this.signState = SIGN_STATE_NOT_READY;
                    return;
                }

                SignInPresenter2.this.signState = SIGN_STATE_SUCCESS;

                if (bean.isSignStatus()) {
                    if (SignInPresenter2.this.rootView != null) {
                        SignInPresenter2.this.updateSignButton();
                        SignInPresenter2.this.rootView.setClickable(false);
                        SignInPresenter2.this.rootView.setOnClickListener(new SignedClickListener(SignInPresenter2.this));
                    }
                    return;
                }

                if (SignInPresenter2.this.rootView != null) {
                    View view = SignInPresenter2.this.rootView;
                    if (view instanceof Button) {
                        ((Button) view).setText(SignInPresenter2.this.labelSignAction);
                    }
                    SignInPresenter2.this.rootView.setClickable(true);
                    SignInPresenter2.this.rootView.setOnClickListener(new PresenterClickListener(SignInPresenter2.this));
                }
            }

            @Override
            public void onComplete() {
                SignInPresenter2.this.signState = SIGN_STATE_LOADING;
            }

            @Override
            public void onFailure(String... strArr) {
                SignInPresenter2.this.signState = SIGN_STATE_LOADING;
            }

            @Override
            public void onError(Exception exc) {
                SignInPresenter2.this.signState = SIGN_STATE_LOADING;
            }
        });
    }

    @Override
    public void onAdDone() {
        ((ListAdapter) this.dataSource).requestSignReward(this.adRetryCount, new VerifyCodeCallback(this));
    }

    public final void updateSignButton() {
        View view = this.rootView;
        if (view instanceof Button) {
            ((Button) view).setText(this.labelSignDone);
        }
    }

    /**
     * Order matters: -1 and 3 are checked first, then any state that is not type one gets the
     * ad-loading toast, so state 2 ends there. With state 1, a root view that is not clickable
     * opens the reward dialog; otherwise, including a null root view, a sign-in request goes out
     * with SignInRequestCallback.
     */
    public void onSignClicked() {
        if (this.signState == -1) {
            CollectionUtil.showToast(this.context, this.labelLoginFirst);
            return;
        }

        if (this.signState == SIGN_STATE_NOT_READY) {
            CollectionUtil.showToast(this.context, this.labelNotReady);
            return;
        }

        if (!ResultChecker.isTypeOne(this.signState)) {
            CollectionUtil.showToast(this.context, this.labelAdLoading);
            return;
        }

        View view = this.rootView;
        if (view != null && !view.isClickable()) {
            showSignRewardDialog();
            return;
        }

        ((ListAdapter) this.dataSource).signIn(null, new SignInRequestCallback(this));
    }

    /**
     * When the data source reports enabled, shows the login prompt titled networkErrorTitle with
     * no message; otherwise shows labelAdFailed with an empty message, the cancel text as
     * sub-message and the login text on the action button, handled by SubmitClickListener2.
     */
    public final void showSignRewardDialog() {
        if (((ListAdapter) this.dataSource).isEnabled()) {
            String[] params = new String[0];
            showLoginPrompt(this.networkErrorTitle, params);
        } else {
            SubmitClickListener2 listener = new SubmitClickListener2(this);
            String title = this.labelAdFailed;
            String message = "";
            String cancel = this.cancelButtonText;
            String login = this.loginButtonText;
            showDialog(title, message, cancel, login, listener);
        }
    }

    @Override
    public void onAdLoaded() {
        View view = this.contentView;
        if (view != null) {
            SystemUtils.makeGone(view);
        }
        CollectionUtil.showToast(this.context, this.adLoadErrorText);
    }

    @Override
    public void onAdReady() {
        View view = this.contentView;
        if (view != null) {
            SystemUtils.makeGone(view);
        }
        this.adLoader.showAfterDelay();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    /**
     * Passes the title and message to the data source's reload, then shows messageText and hides
     * contentView, the reverse of the view state initAdLoader sets up.
     */
    public void showRewardMessage(String title, String message) {
        ListAdapter content = (ListAdapter) this.dataSource;
        content.reload(title, message);
        // The retry count goes back to 0, and onAdDone sends it along with its next
        // verification.
        this.adRetryCount = 0;

        if (this.messageText != null) {
            SystemUtils.makeVisible(this.messageText);
        }
        if (this.contentView != null) {
            SystemUtils.makeGone(this.contentView);
        }
    }

    @Override
    public void onAdClose() {
        class SignInRunnable implements Runnable {
            @Override
            public void run() {
                if (!SignInPresenter2.this.rewardPending || TextUtils.isEmpty(SignInPresenter2.this.rewardTarget)) {
                    return;
                }

                String rewardKey = SignInPresenter2.this.rewardTarget;

                if (SignInPresenter2.this.signInResult == null) {
                    String[] params = new String[]{rewardKey};
                    SignInPresenter2.this.showLoginPrompt(SignInPresenter2.this.rewardTitlePrefix, params);
                } else {
                    int continuous = SignInPresenter2.this.signInResult.getContinuous();
                    int noneSign = SignInPresenter2.this.signInResult.getNoneSign();

                    String cancel;
                    String login;
                    View.OnClickListener listener;

                    if (AppUtils2.isNotPositiveInt(noneSign)) {
                        cancel = SignInPresenter2.this.loginHintText;
                        login = SignInPresenter2.this.closeButtonText;
                        listener = new SignedDialogClickListener(SignInPresenter2.this);
                    } else {
                        String message = String.format(SignInPresenter2.this.rewardFormat, continuous, noneSign);
                        login = SignInPresenter2.this.rewardButtonText;
                        cancel = message;
                        listener = new RewardDialogClickListener(SignInPresenter2.this);
                    }

                    // rewardTitlePrefix becomes the dialog title and the formatted target goes
                    // into the message slot.
                    String title = String.format(SignInPresenter2.this.rewardTitleFormat, rewardKey);
                    SignInPresenter2.this.showDialog(SignInPresenter2.this.rewardTitlePrefix, title, cancel, login, listener);
                }

                SignInPresenter2.this.rewardPending = false;
                SignInPresenter2.this.rewardTarget = "";
            }
        }

        this.handler.postDelayed(new SignInRunnable(), 100L);
    }

    @Override
    public void onAdFailed(int errorCode) {
        View view = this.contentView;
        if (view != null) {
            SystemUtils.makeGone(view);
        }
        CollectionUtil.showToast(this.context, this.adFailedToastText);
    }

    /**
     * The message is rewardTitleFormat filled with the first extra when that extra is non-empty;
     * an empty first extra passes through as the message, and no extras give an empty one. The
     * action button dismisses the dialog and opens VideoCenterActivity through
     * startActivityAndFinish with false.
     */
    public final void showLoginPrompt(String title, String... extras) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.dismissDialog(SignInPresenter2.this.dialog);
                CollectionUtil.startActivityAndFinish(
                        SignInPresenter2.this.fragment.getActivity(),
                        VideoCenterActivity.class,
                        false
                );
            }
        };

        String message;
        if (!CollectionUtil.isEmptyStringArray(extras)) {
            message = extras[0];
            if (!TextUtils.isEmpty(message)) {
                message = String.format(SignInPresenter2.this.rewardTitleFormat, message);
            }
        } else {
            message = "";
        }

        showDialog(title, message, SignInPresenter2.this.loginHintText, SignInPresenter2.this.closeButtonText, listener);
    }

    /**
     * Dismisses any current dialog first, then builds a new one from layout ck. With no content
     * view it returns after that dismissal, so no new dialog appears and the dialog field still
     * holds the dismissed one. The message view is hidden when the message is empty, the
     * sub-message view is made visible whenever it exists, and the click handler set on mq only
     * dismisses.
     */
    public final void showDialog(
            String title,
            String message,
            String subMessage,
            String actionText,
            View.OnClickListener actionClick
    ) {
        UiHelper.dismissDialog(this.dialog);

        CustomDialog.DialogBuilder builder = UiHelper.buildDialog(this.fragment.getActivity(), R.layout.ck);
        builder.gravity = 49;

        View content = builder.contentView;
        if (content == null) {
            return;
        }

        builder.setTextViewText(R.id.mt, title);

        TextView messageView = (TextView) content.findViewById(R.id.ms);
        if (messageView != null) {
            builder.setTextViewText(R.id.ms, message);
            if (TextUtils.isEmpty(message)) {
                SystemUtils.makeGone(messageView);
            } else {
                SystemUtils.makeVisible(messageView);
            }
        }

        builder.setTextViewText(R.id.mr, subMessage);

        View subMessageView = builder.contentView.findViewById(R.id.mr);
        if (subMessageView != null) {
            SystemUtils.makeVisible(subMessageView);
        }

        builder.setButtonText(R.id.mp, actionText);
        builder.setOnClickListener2(R.id.mp, actionClick);
        builder.setOnClickListener2(R.id.mq, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.dismissDialog(SignInPresenter2.this.dialog);
            }
        });

        this.dialog = builder.create();
        this.dialog.show();
    }

    @Override
    public void onRewardVerify(Map<String, Object> map) {
    }

    /**
     * Destroys any previous AdManager before creating one with this presenter as its listener, so
     * only the newest loader stays live. It hides messageText, shows contentView and clears the
     * pending reward. When featureFlags holds true under adInitKey the ad loads at once; otherwise
     * FileUtils.requestAds runs first with a ProgressCallbackAdapter for this presenter.
     */
    public static void initAdLoader(SignInPresenter2 presenter) {
        if (presenter.adLoader != null) {
            presenter.adLoader.destroy();
            presenter.adLoader = null;
        }

        presenter.adLoader = new AdManager(presenter.fragment.getActivity(), "n16IR16C3iHR3KY", presenter);

        if (presenter.messageText != null) {
            SystemUtils.makeGone(presenter.messageText);
        }

        if (presenter.contentView != null) {
            SystemUtils.makeVisible(presenter.contentView);
        }

        presenter.rewardPending = false;
        presenter.rewardTarget = "";

        if (presenter.featureFlags.getBoolean(Constants.adInitKey)) {
            presenter.adLoader.loadAd();
            return;
        }

        FileUtils.requestAds(
                presenter.context,
                "zpoRvQ3KY",
                new ProgressCallbackAdapter(presenter)
        );
    }
}

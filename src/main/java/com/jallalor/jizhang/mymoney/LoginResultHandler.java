/*
 * Turns the four results of a login request into UI actions for the screen held in activityRef. A
 * successful response is cast to LoginResBean and handed to the screen's adapter, along with a
 * LoginSuccessCallback that wraps this handler. The completion, failure and error paths each show
 * a toast built from texts stored on activityRef.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import com.jallalor.jizhang.mymoney.enti.LoginResBean;

public class LoginResultHandler implements ResultCallback4 {

    public final ActivityRef activityRef;

    public LoginResultHandler(ActivityRef activity) {
        this.activityRef = activity;
    }

    @Override
    public void onSuccess(Object obj, Object... valueArr) {
        LoginResBean loginResBean = (LoginResBean) obj;
        // The result object must be a LoginResBean, or the cast throws.
        activityRef.adapter.handleLoginResult(loginResBean, new LoginSuccessCallback(this));
    }

    @Override
    public void onComplete() {
        ActivityRef activityRef = this.activityRef;
        String message = activityRef.buttonText;
        // On completion, the screen's buttonText is shown as a toast.
        CollectionUtil.showToast(activityRef.appContext, message);
    }

    @Override
    public void onFailure(String... resStrings) {
        ActivityRef activityRef = this.activityRef;
        // When resStrings is empty, only agreementLinkText is shown. Otherwise only the first
        // string is added after agreementLinkText and titleText.
        String resMsg = UiHelper.joinArgs(activityRef.agreementLinkText, activityRef.titleText, resStrings);
        CollectionUtil.showToast(activityRef.appContext, resMsg);
    }

    @Override
    public void onError(Exception exc) {
        Context context = activityRef.appContext;
        // The exception itself is ignored, and the toast is built from subtitleText and
        // agreementLinkText.
        AppUtils.appendAndToast(new StringBuilder().append(activityRef.subtitleText),
                activityRef.agreementLinkText, context);
    }
}

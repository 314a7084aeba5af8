/*
 * Handles the outcomes of an AdPopupPresenter step. onSuccess shows the content layout and, when
 * the AccountManager holds a phone number and password, posts an account check to a randomly
 * chosen API URL, with results going through ServerCallbackAdapter to an ErrorReporter. onFailure
 * toasts the hint and title joined with the arguments, and onError toasts messageText followed by
 * the hint. onComplete hands this callback to CallbackHelper.retry.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

public class RequestTask2 implements ResultCallback4 {
    public final AdPopupPresenter owner;
    public RequestTask2(AdPopupPresenter owner) { this.owner = owner; }
    @Override public void onSuccess(Object ctx, Object... args) {
        AdPopupPresenter p = owner;
        SystemUtils.makeVisible(p.contentLayout);
        // dataSource must be an AccountManager, or the cast fails.
        AccountManager mgr = (AccountManager) p.dataSource;
        ErrorReporter reporter = new ErrorReporter(p);
        // The request is sent only for a phone-format number with a non-empty password; otherwise
        // the stored error message goes to onFailure as the only argument.
        if (StringUtils2.isPhoneFormat(mgr.primaryValue) && !TextUtils.isEmpty(mgr.secondaryValue)) {
            try {
                ServerDataLoader loader = mgr.requestClient;
                String phone = mgr.primaryValue;
                String pass = mgr.secondaryValue;
                ServerCallbackAdapter cb = new ServerCallbackAdapter(mgr, reporter);
                if (loader == null) {
                    // A missing requestClient raises NullPointerException, which is caught below
                    // and passed to reporter.onError.
                    throw null;
                }
                String url = ApiUrlProvider.randomApiUrl() + Constants.API_ACCOUNT_CHECK;
                // The body carries the phone and password from UiHelper.requestJson, and they are
                // also passed to requestData on their own.
                String body = UiHelper.requestJson(loader.appContext, phone, pass).toString();
                loader.requestData(url, body, phone, pass, cb);
            } catch (Exception e) {
                e.printStackTrace();
                reporter.onError(e);
            }
        } else {
            reporter.onFailure(new String[]{mgr.titleText});
        }
    }
    @Override public void onFailure(String... args) {
        AdPopupPresenter p = owner;
        String result = UiHelper.joinArgs(p.codeInputHint, p.titleText, args);
        CollectionUtil.showToast(p.appContext, result);
    }
    @Override public void onError(Exception e) {
        AdPopupPresenter p = owner;
        Context context = p.appContext;
        StringBuilder sb = new StringBuilder();
        sb.append(p.messageText);
        AppUtils.appendAndToast(sb, p.codeInputHint, context);
    }
    @Override public void onComplete() {
        CallbackHelper.retry(this);
    }
}

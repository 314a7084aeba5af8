/*
 * Reacts to a request result for a VerifyCodeFragment. On success it shows a toast, sets
 * requestPending and makes codeInput focusable and focused. Failures and errors only show toasts
 * built from the fragment's texts.
 */
package com.jallalor.jizhang.mymoney;

public class FocusRequestCallback implements ResultCallback4 {
    public final VerifyCodeFragment target;

    public FocusRequestCallback(VerifyCodeFragment verifyCodeFragment) {
        this.target = verifyCodeFragment;
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onSuccess(Object obj, Object... objArr) {
        CollectionUtil.showToast(this.target.appContext, this.target.protocolAText);
        this.target.requestPending = true;
        // Both focusable flags are set before requestFocus, because a view that cannot take focus
        // ignores the request.
        this.target.codeInput.setFocusable(true);
        this.target.codeInput.setFocusableInTouchMode(true);
        this.target.codeInput.requestFocus();
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onFailure(String... strArr) {
        // The message parts in strArr are merged with protocolCText and titleMessage by
        // UiHelper.joinArgs.
        CollectionUtil.showToast(this.target.appContext, UiHelper.joinArgs(this.target.protocolCText, this.target.titleMessage, strArr));
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onError(Exception exc) {
        // The exception is not shown; only subtitleMessage and protocolCText reach the toast.
        AppUtils.appendAndToast(new StringBuilder().append(this.target.subtitleMessage), this.target.protocolCText, this.target.appContext);
    }

    @Override // com.jallalor.jizhang.mymoney.ResultCallback4
    public void onComplete() {
        com.jallalor.jizhang.mymoney.CallbackHelper.onFinish(this);
    }
}

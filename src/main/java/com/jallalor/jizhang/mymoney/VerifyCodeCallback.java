/*
 * Handles a string result for SignInPresenter2, using the first extra as a status code.
 * STATUS_FAILED re-enables the data source and toasts the alternate prefix. STATUS_SUCCESS records
 * the result as rewardTarget, toasts it, re-enables the source and hands it to the failureMessage
 * consumer. Missing extras or any other code do nothing, and failures and errors only toast.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

public class VerifyCodeCallback implements ResultCallback4 {
    public final SignInPresenter2 owner;

    public VerifyCodeCallback(SignInPresenter2 g) {
        this.owner = g;
    }

    @Override
    public void onSuccess(Object object, Object[] vars) {
        String result = (String) object;
        if (!CollectionUtil.isEmptyVarargs(vars)) {
            // A null first extra becomes the text "null", which is then compared like any other
            // code.
            String code = String.valueOf(vars[0]);
            // dataSource must be a ListAdapter, since both branches cast it to re-enable it.
            if (TextUtils.equals(code, AppConstants.STATUS_FAILED)) {
                ((ListAdapter) this.owner.dataSource).setEnabled(true);
                CollectionUtil.showToast(this.owner.context, this.owner.rewardTitlePrefixAlt);
            } else if (TextUtils.equals(code, AppConstants.STATUS_SUCCESS)) {
                // State is stored before the toast and the consumer call, so the consumer sees
                // rewardPending and rewardTarget already set.
                this.owner.rewardPending = true;
                this.owner.rewardTarget = result;
                String msg;
                // An empty result falls back to rewardTitlePrefix; a result such as "5" is
                // formatted into rewardTitleFormat instead.
                if (TextUtils.isEmpty(result)) {
                    msg = this.owner.rewardTitlePrefix;
                } else {
                    msg = String.format(this.owner.rewardTitleFormat, result);
                }
                CollectionUtil.showToast(this.owner.context, msg);
                ((ListAdapter) this.owner.dataSource).setEnabled(true);
                if (this.owner.failureMessage != null) {
                    this.owner.failureMessage.accept(result);
                }
            }
        }
    }

    @Override
    public void onFailure(String... strArr) {
        CollectionUtil.showToast(this.owner.context, UiHelper.joinArgs(this.owner.rewardTitlePrefixAlt, this.owner.labelSign, strArr));
    }

    @Override
    public void onError(Exception exc) {
        Context context = this.owner.context;
        AppUtils.appendAndToast(new StringBuilder().append(this.owner.labelSigned), this.owner.rewardTitlePrefixAlt, context);
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyStart(this);
    }
}

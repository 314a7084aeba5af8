package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.SignInRuleBean;

public class SignInRuleCallback implements ResultCallback {
    public final SignInPresenter presenter;

    public SignInRuleCallback(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each rule text is set only when non-empty, so an empty field keeps whatever the view showed
     * before.
     */
    @Override
    public void onSuccess(Object obj, Object[] objArr) {
        SignInRuleBean signInRuleBean = (SignInRuleBean) obj;
        if (signInRuleBean != null) {
            String title = signInRuleBean.getSignRule();
            if (!TextUtils.isEmpty(title)) {
                this.presenter.signRuleText.setText(CommonUtils.replaceSpecialChars(title));
            }
            String coupon = signInRuleBean.getCouponRule();
            if (!TextUtils.isEmpty(coupon)) {
                this.presenter.couponRuleText.setText(CommonUtils.replaceSpecialChars(coupon));
            }
            String other = signInRuleBean.getOtherDesc();
            if (!TextUtils.isEmpty(other)) {
                this.presenter.otherDescText.setText(CommonUtils.replaceSpecialChars(other));
            }
        }
    }

    @Override
    public void onStart() {
        CallbackHelper.notifyStart(this);
    }

    /**
     * Errors and failures are ignored, and the views keep their current text.
     */
    @Override
    public void onError(Exception exc) {
    }

    @Override
    public void onFail(String... strArr) {
    }
}

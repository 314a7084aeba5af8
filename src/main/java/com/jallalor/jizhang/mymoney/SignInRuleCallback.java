/*
 * Fills a sign-in presenter's three rule text views from a SignInRuleBean. Each text passes
 * through replaceSpecialText and is set only when non-empty, so an empty field keeps the view's
 * previous text. A null bean changes nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.SignInRuleBean;

public class SignInRuleCallback implements ResultCallback4 {
    public final SignInPresenter presenter;

    public SignInRuleCallback(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj, Object[] objArr) {
        SignInRuleBean signInRuleBean = (SignInRuleBean) obj;
        if (signInRuleBean != null) {
            String title = signInRuleBean.getSignRule();
            if (!TextUtils.isEmpty(title)) {
                this.presenter.signRuleText.setText(CollectionUtil.replaceSpecialText(title));
            }
            String coupon = signInRuleBean.getCouponRule();
            if (!TextUtils.isEmpty(coupon)) {
                this.presenter.couponRuleText.setText(CollectionUtil.replaceSpecialText(coupon));
            }
            String other = signInRuleBean.getOtherDesc();
            if (!TextUtils.isEmpty(other)) {
                this.presenter.otherDescText.setText(CollectionUtil.replaceSpecialText(other));
            }
        }
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyStart(this);
    }

    /**
     * Errors and failures show nothing to the user and leave the views unchanged.
     */
    @Override
    public void onError(Exception exc) {
    }

    @Override
    public void onFailure(String... strArr) {
    }
}

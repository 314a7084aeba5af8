/*
 * Handles the result of a login request made from a RecordEditPanel. Success hands the
 * LoginResBean to the panel's input controller together with a LoginCallback wrapping this object.
 * Failure and error both hide the content layout and go to LoginNewActivity. Completion shows the
 * panel's saveText toast and hides the layout.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.LoginResBean;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class LoginCallback2 implements ResultCallback4 {

    public final RecordEditPanel owner;

    public LoginCallback2(RecordEditPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result, Object[] args) {
        // The result must be a LoginResBean; the cast fails otherwise.
        LoginResBean loginResBean = (LoginResBean) result;
        owner.inputController.handleLoginResult(loginResBean, new LoginCallback(this));
    }

    @Override
    public void onFailure(String... args) {
        SystemUtils.makeGone(owner.contentLayout);
        CollectionUtil.startActivityAndFinish(owner.activity, LoginNewActivity.class, true);
    }

    @Override
    public void onComplete() {
        CollectionUtil.showToast(owner.appContext, owner.saveText);
        SystemUtils.makeGone(owner.contentLayout);
    }

    @Override
    public void onError(Exception e) {
        SystemUtils.makeGone(owner.contentLayout);
        CollectionUtil.startActivityAndFinish(owner.activity, LoginNewActivity.class, true);
    }
}

/*
 * Reacts to the login result for the presenter's owner. Success schedules a MainReturnTask on the
 * owner's UI handler 100 ms later, while failure and error both hide the owner's content layout.
 * Completion is handed to CallbackHelper.onFinish.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.UserBean;

public class LoginCallback implements ResultCallback4 {
    public final LoginCallback2 presenter;

    public LoginCallback(LoginCallback2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result, Object[] extras) {
        UserBean userBean = (UserBean)result;
        this.presenter.owner.uiHandler.postDelayed(new MainReturnTask(this.presenter.owner), 100L);
    }

    @Override
    public void onFailure(String... messages) {
        SystemUtils.makeGone(this.presenter.owner.contentLayout);
    }

    @Override
    public void onComplete() {
        CallbackHelper.onFinish(this);
    }

    @Override
    public void onError(Exception e) {
        SystemUtils.makeGone(this.presenter.owner.contentLayout);
    }
}

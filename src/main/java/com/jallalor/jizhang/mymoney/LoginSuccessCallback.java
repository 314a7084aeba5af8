/*
 * On a successful login, marks the host's ActivityRef as submitting, shows its agreementText as a
 * toast, then finishes with the returned user or posts the jump to the main screen. Errors and
 * failures are ignored; completion goes to CallbackHelper.notifyStart.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.UserBean;

public class LoginSuccessCallback implements ResultCallback4 {
    public final LoginResultHandler host;

    public LoginSuccessCallback(LoginResultHandler loginResultHandler) {
        this.host = loginResultHandler;
    }

    @Override
    public void onError(Exception exc) {

    }

    @Override
    public void onFailure(String... strArr) {

    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyStart(this);
    }

    @Override
    public void onSuccess(Object obj, Object[] objArr) {
        UserBean userBean = (UserBean) obj;
        ActivityRef activityRef = this.host.activityRef;
        activityRef.submitting = true;
        CollectionUtil.showToast(activityRef.appContext, activityRef.agreementText);
        int mode = activityRef.mode;
        // Modes 5 and 37 finish at once with the UserBean; any other mode posts JumpToMainRunnable
        // after 150 ms.
        if (mode != 5 && mode != 37) {
            activityRef.handler.postDelayed(new JumpToMainRunnable(activityRef), 150L);
        } else {
            activityRef.finishWithUser(userBean);
        }
    }
}

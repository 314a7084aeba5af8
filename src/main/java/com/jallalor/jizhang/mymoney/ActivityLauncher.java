/*
 * Reacts to the server's verdict on the SMS code: on acceptance it opens the password screen that
 * fits the flow and closes the code screen, otherwise it shows a toast.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;

import com.jallalor.jizhang.mymoney.ui.ac.ForgetPass2NewActivity;
import com.jallalor.jizhang.mymoney.ui.ac.Register2NewActivity;

/**
 * Result of checking the SMS code (step 1). Once the server accepts it, the password step opens
 * with the phone and the code: Register2 for mode 1, ForgetPass2 for mode 2.
 */
public class ActivityLauncher implements ResultCallback4 {
    public final VerifyCodeFragment owner;
    public final String phone;
    public final String code;

    public ActivityLauncher(VerifyCodeFragment owner, String phone, String code) {
        this.owner = owner;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        Class<?> next;
        if (BillTypeUtils.isRegister(owner.mode)) {
            next = Register2NewActivity.class;
        } else if (BillTypeUtils.isResetPassword(owner.mode)) {
            next = ForgetPass2NewActivity.class;
        } else {
            // A mode that is neither register nor reset stops here: nothing opens and the code
            // screen stays.
            return;
        }
        Intent intent = new Intent(owner.activity, next);
        intent.putExtra(Constants.EXTRA_MOBILE, phone);
        intent.putExtra(Constants.EXTRA_REG_TOKEN, code);
        owner.activity.startActivity(intent);
        // Finished after startActivity, so going back from the password screen does not return to
        // the code screen.
        CollectionUtil.finishActivity(owner.activity);
    }

    @Override
    public void onFailure(String... messages) {
        CollectionUtil.showToast(owner.appContext, UiHelper.joinArgs(owner.protocolDText, owner.titleMessage, messages));
    }

    @Override
    public void onError(Exception e) {
        // The exception's own message is not shown; the toast text comes only from subtitleMessage
        // and protocolDText.
        AppUtils.appendAndToast(new StringBuilder().append(owner.subtitleMessage), owner.protocolDText, owner.appContext);
    }
}

/*
 * Runnable that dismisses the owner's bind-phone captcha dialog if one is set; a null dialog is
 * skipped.
 */
package com.jallalor.jizhang.mymoney;

public class ReleaseTask2 implements Runnable {
    public final PhoneCodeVerifyPresenter owner;

    public ReleaseTask2(PhoneCodeVerifyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CaptchaDialog dialog = owner.bindPhoneDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

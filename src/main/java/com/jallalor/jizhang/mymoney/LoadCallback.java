/*
 * Handles the result of a PIN setting request for PinSettingsHelper. Every outcome writes the
 * helper's attempts counter, and error, failure and success also show a toast built from the
 * helper's text fields, using the alternate wording when BillTypeUtils reports the alternate mode.
 * Error, failure and completion store 2; success stores 1, sets result code 1 and calls
 * adHolder.finishDelayed.
 */
package com.jallalor.jizhang.mymoney;

public class LoadCallback implements ResultCallback4 {
    public final PinSettingsHelper owner;

    public LoadCallback(PinSettingsHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onError(Exception exc) {
        PinSettingsHelper helper = this.owner;
        String confirmMsg = helper.titleConfirm;
        String modeName = BillTypeUtils.isAlternateMode(helper.mode) ? this.owner.confirmHint : confirmMsg;
        // The toast is promptConfirm followed by the chosen title; the exception itself is not
        // shown.
        String errorMsg = this.owner.promptConfirm + modeName;
        CollectionUtil.showToast(this.owner.activity, errorMsg);
        // Errors and server messages both leave attempts at 2, the same value onComplete sets.
        this.owner.attempts.set(2);
    }

    @Override
    public void onFailure(String... strArr) {
        PinSettingsHelper helper = this.owner;
        String confirmMsg = helper.titleConfirm;
        String modeName = BillTypeUtils.isAlternateMode(helper.mode) ? this.owner.confirmHint : confirmMsg;
        // joinArgs combines the chosen title, promptSetPin and the server messages into one toast.
        CollectionUtil.showToast(this.owner.activity, UiHelper.joinArgs(modeName, this.owner.promptSetPin, strArr));
        this.owner.attempts.set(2);
    }

    @Override
    public void onComplete() {
        this.owner.attempts.set(2);
    }

    @Override
    public void onSuccess(Object obj, Object... objArr) {
        PinSettingsHelper helper = this.owner;
        String modeName = helper.titleSetPin;
        modeName = BillTypeUtils.isAlternateMode(helper.mode) ? helper.setPinHint : modeName;
        String pinSettingsTitle = modeName;
        CollectionUtil.showToast(helper.activity, pinSettingsTitle);
        // Only success stores 1; it is set before the result code and finishDelayed.
        helper.attempts.set(1);
        helper.setResultCode(1);
        helper.adHolder.finishDelayed();
    }
}

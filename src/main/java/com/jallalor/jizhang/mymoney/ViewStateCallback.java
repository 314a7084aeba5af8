/*
 * Handles the result of a protection setting request for DataProtectionController, showing toasts
 * from its text fields and, on success, updating its switches. Mode 0 turns both the PIN and
 * gesture switches off and hides their status texts. Any other mode goes to applyProtectionState
 * with true.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class ViewStateCallback implements ResultCallback4 {
    public final DataProtectionController host;
    public final int mode;

    public ViewStateCallback(DataProtectionController myBillController, int i) {
        this.host = myBillController;
        this.mode = i;
    }

    @Override
    public void onError(Exception exc) {
        Context context = this.host.context;
        // The toast is errorPrefix followed by gesturePromptAlt; the exception is not shown.
        AppUtils.appendAndToast(new StringBuilder().append(this.host.errorPrefix), this.host.gesturePromptAlt, context);
    }

    @Override
    public void onFailure(String... strArr) {
        // joinArgs combines gesturePromptAlt, errorTitle and the server messages into one toast.
        CollectionUtil.showToast(this.host.context, UiHelper.joinArgs(this.host.gesturePromptAlt, this.host.errorTitle, strArr));
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyStart(this);
    }

    @Override
    public void onSuccess(Object obj, Object... objArr) {
        String toastMsg = this.host.gesturePromptPin;
        CollectionUtil.showToast(this.host.context, toastMsg);
        DataProtectionController myBillController = this.host;
        int i = this.mode;
        // Mode 0 is handled here directly and never reaches applyProtectionState.
        if (i == 0) {
            myBillController.pinSwitch.setChecked(false);
            SystemUtils.makeGone(myBillController.pinStatusText);
            myBillController.gestureSwitch.setChecked(false);
            SystemUtils.makeGone(myBillController.gestureStatusText);
            return;
        }
        myBillController.applyProtectionState(i, true);
    }
}

/*
 * Fills the DataProtectionController from the server's DataProtResBean. The state becomes 1, and
 * the PIN and gesture entries of securityInfo are kept. When the server says protection is needed
 * and its mode is valid, that mode is applied. Both failure paths reset the controller through
 * resetProtection and then show a toast.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.DataProtBean;
import com.jallalor.jizhang.mymoney.enti.DataProtResBean;

/**
 * The lock settings as the server has them. State 1 lets the switches change; a failed load
 * resets them (state 2).
 */
public class DataProtCallback implements ResultCallback4 {
    public final DataProtectionController controller;

    public DataProtCallback(DataProtectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        // The cast needs a DataProtResBean as the data; any other type throws ClassCastException
        // here.
        DataProtResBean result = (DataProtResBean) data;
        controller.protectionState.set(1);
        if (result.getSecurityInfo() != null) {
            // Null entries are skipped, and entries of other modes are ignored. A later PIN or
            // gesture entry replaces an earlier one of the same kind.
            for (DataProtBean bean : result.getSecurityInfo()) {
                if (bean != null && BillTypeUtils.isPinMode(bean.getType())) {
                    controller.pinBean = bean;
                } else if (bean != null && BillTypeUtils.isGestureMode(bean.getType())) {
                    controller.gestureBean = bean;
                }
            }
        }
        // Without a valid server mode, the state is still 1 but no mode is applied.
        if (result.isNeedSecurity() && BillTypeUtils.isValidMode(result.getSecurityType())) {
            controller.applyProtectionState(result.getSecurityType(), true);
        }
    }

    @Override
    public void onFailure(String... messages) {
        DataProtectionController.resetProtection(controller);
        CollectionUtil.showToast(controller.context, UiHelper.joinArgs(controller.openPrompt, controller.errorTitle, messages));
    }

    @Override
    public void onError(Exception e) {
        DataProtectionController.resetProtection(controller);
        AppUtils.appendAndToast(new StringBuilder().append(controller.errorPrefix), controller.openPrompt, controller.context);
    }
}

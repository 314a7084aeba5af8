/*
 * Click handler that always dismisses the presenter's dialog first. Then, by actionType, it either
 * requests the permissions in paramsArray or calls openAppSettings with request code 23. A request
 * type with an empty array, or a type that is neither, only dismisses the dialog.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class PermissionClickListener implements View.OnClickListener {
    public final PermissionHelper presenter;
    public final int actionType;
    public final String[] paramsArray;

    public PermissionClickListener(PermissionHelper presenter, int actionType, String[] paramsArray) {
        this.presenter = presenter;
        this.actionType = actionType;
        this.paramsArray = paramsArray;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(presenter.dialog);
        int type = actionType;
        if (BillTypeUtils.isRequestType(type)) {
            if (!CollectionUtil.isEmptyStringArray(paramsArray)) {
                presenter.requestMissingPermissions(paramsArray);
            }
        } else if (BillTypeUtils.isSettingsType(type)) {
            CollectionUtil.openAppSettings(presenter.activity, 23);
        }
    }
}

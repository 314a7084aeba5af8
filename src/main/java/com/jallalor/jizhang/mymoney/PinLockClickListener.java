/*
 * Click handler that acts only once the controller allows a state change. It opens the PIN setup
 * screen when no PIN has been created, and otherwise the PIN lock screen with mode extra 1, both
 * for result with request code 30.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.DataProtBean;
import com.jallalor.jizhang.mymoney.ui.ac.PinLockActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsPinActivity;

public class PinLockClickListener implements View.OnClickListener {

    public final DataProtectionController host;

    public PinLockClickListener(DataProtectionController ctrl) {
        host = ctrl;
    }

    @Override
    public void onClick(View view) {
        DataProtectionController ctrl = host;
        // A refused state change ignores the click without launching anything.
        if (!ctrl.canChangeState()) {
            return;
        }

        DataProtBean config = ctrl.pinBean;
        Intent intent;
        if (config == null || !config.isCreated()) {
            // 没设置密码
            intent = new Intent(ctrl.activity, SettingsPinActivity.class);
            ctrl.activity.startActivityForResult(intent, 30);
        } else {
            intent = new Intent(ctrl.activity, PinLockActivity.class);
            intent.putExtra(Constants.EXTRA_PIN_MODE, 1);
            ctrl.activity.startActivityForResult(intent, 30);
        }
    }
}

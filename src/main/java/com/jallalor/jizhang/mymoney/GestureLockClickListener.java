/*
 * Handles a click on the gesture-lock setting: if the host refuses a state change nothing happens.
 * Otherwise it opens SettingsGestureActivity when no created gesture exists, and
 * GestureLockActivity with EXTRA_FLAG 1 when one does, both for result with request code 31.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.DataProtBean;
import com.jallalor.jizhang.mymoney.ui.ac.GestureLockActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsGestureActivity;

public class GestureLockClickListener implements View.OnClickListener {
    public final DataProtectionController host;

    public GestureLockClickListener(DataProtectionController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.canChangeState()) {
            return;
        }
        DataProtBean bean = host.gestureBean;
        // A null bean counts as no gesture created.
        if (bean == null || !bean.isCreated()) {
            Intent intent = new Intent(host.activity, SettingsGestureActivity.class);
            host.activity.startActivityForResult(intent, 31);
        } else {
            Intent i = new Intent(host.activity, GestureLockActivity.class);
            i.putExtra(Constants.EXTRA_FLAG, 1);
            host.activity.startActivityForResult(i, 31);
        }
    }
}

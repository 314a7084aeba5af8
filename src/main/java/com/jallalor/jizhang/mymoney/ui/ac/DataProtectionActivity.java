/*
 * Settings screen for the gesture lock and the PIN lock. onCreate builds a
 * DataProtectionController and gives it two row layouts, two switches and two status texts, with
 * separate click listeners for each row and each switch. It then requests the current protection
 * settings from the server, sending the controller's protectionManager primaryValue and
 * secondaryValue as user id and token. onActivityResult applies results from the gesture and PIN
 * setup screens to the switches and the stored beans. onDestroy has the controller dismiss its
 * dialogs.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallalor.jizhang.mymoney.ApiRequester;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CheckedToggleListener;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.DataProtCallback;
import com.jallalor.jizhang.mymoney.DataProtectionController;
import com.jallalor.jizhang.mymoney.GestureLockClickListener;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.PinLockClickListener;
import com.jallalor.jizhang.mymoney.PinSwitchClickListener;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ApiUrlProvider;
import com.jallalor.jizhang.mymoney.ResponseCallback3;
import com.jallalor.jizhang.mymoney.ServerDataLoader;
import com.jallalor.jizhang.mymoney.UiHelper;

/**
 * app加锁，设置手势密码或数字密码
 */

public class DataProtectionActivity extends BaseActivity {

    /**
     * Created unconditionally in onCreate, so no override checks it for null.
     */
    public DataProtectionController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.ag, null);
        setContentView(v);

        setTitleBackground(R.color.jm);
        setTitleResource(R.string.g8);

        controller = new DataProtectionController(this);
        // 手势密码和数字密码两个操作界面
        controller.gestureLockLayout = (ConstraintLayout) v.findViewById(R.id.li);
        controller.gestureSwitch = (Switch) v.findViewById(R.id.lk);
        controller.pinLockLayout = (ConstraintLayout) v.findViewById(R.id.lh);
        controller.pinSwitch = (Switch) v.findViewById(R.id.lj);
        controller.gestureStatusText = (TextView) v.findViewById(R.id.lf);
        controller.pinStatusText = (TextView) v.findViewById(R.id.ld);
        controller.gestureLockLayout.setOnClickListener(new GestureLockClickListener(controller));
        // A switch click goes to its own listener, separate from a click on the surrounding row.
        controller.gestureSwitch.setOnClickListener(new CheckedToggleListener(controller));
        controller.pinLockLayout.setOnClickListener(new PinLockClickListener(controller));
        controller.pinSwitch.setOnClickListener(new PinSwitchClickListener(controller));
        ApiRequester requester = controller.protectionManager;
        DataProtCallback callback = new DataProtCallback(controller);
        // Without a primaryValue that passes isPhoneFormat and a non-empty secondaryValue, no
        // request is sent, and onFailure receives titleText.
        if (StringUtils2.isPhoneFormat(requester.primaryValue) && !TextUtils.isEmpty(requester.secondaryValue)) {
            try {
                ServerDataLoader loader = requester.serverRequester;
                String userId = requester.primaryValue;
                String token = requester.secondaryValue;
                ResponseCallback3 responseCallback = new ResponseCallback3(requester, callback);
                // The URL is a random API base plus PATH_DATA_PROTECTION. ResponseCallback3 wraps
                // the requester and DataProtCallback to handle the reply.
                loader.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_DATA_PROTECTION, UiHelper.requestJson(loader.appContext, userId, token).toString(), userId, token, responseCallback);
            } catch (Exception e) {
                // Exceptions thrown while building or sending the request are printed and passed
                // to callback.onError.
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(requester.titleText);
        }
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before super.onDestroy.
        controller.dismissDialogs();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data is ignored and resultCode is never checked. Only the extra decides, and a
        // missing extra reads as 0, which counts as a failed setup.
        if (data != null) {
            // Request 31 is the gesture setup and 30 the PIN setup, as the controller starts them. A
            // successful result stores the setting as configured, with type 2 for gesture and 1 for
            // PIN. If the other switch is off, this switch is checked and its setting opened
            // locally. If the other switch is on, the switch dialog is shown rather than checking
            // both.
            if (requestCode == 31) {
                if (BillTypeUtils.isFlagOn(data.getIntExtra(Constants.EXTRA_RESULT, 0))) {
                    // The returned bean replaces the field, so later reads see the configured
                    // setting.
                    controller.gestureBean = controller.getOrCreateBean(controller.gestureBean, 2, true);
                    if (!controller.pinSwitch.isChecked()) {
                        controller.gestureSwitch.setChecked(true);
                        controller.gestureBean.setOpenFlag(true);
                    } else {
                        controller.showForgotDialog(2, new String[0]);
                    }
                }
            } else if (requestCode == 30 && BillTypeUtils.isFlagOn(data.getIntExtra(Constants.EXTRA_PIN_RESULT, 0))) {
                controller.pinBean = controller.getOrCreateBean(controller.pinBean, 1, true);
                if (!controller.gestureSwitch.isChecked()) {
                    controller.pinSwitch.setChecked(true);
                    controller.pinBean.setOpenFlag(true);
                } else {
                    controller.showForgotDialog(1, new String[0]);
                }
            }
        }
    }

}

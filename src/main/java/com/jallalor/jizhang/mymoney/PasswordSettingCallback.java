/*
 * Handles the result of a DataProtForgetPresenter request. Success shows the success toast and
 * opens the PIN or gesture settings screen in mode 1, depending on the presenter's type. Failure
 * and error show toasts built from the presenter's texts.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;

import com.jallalor.jizhang.mymoney.ui.ac.SettingsGestureActivity;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsPinActivity;

public class PasswordSettingCallback implements ResultCallback4 {
    public final DataProtForgetPresenter holder;

    public PasswordSettingCallback(DataProtForgetPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete() {
        // Completion is handed to CallbackHelper.onStart with this callback.
        CallbackHelper.onStart(this);
    }

    @Override
    public void onSuccess(Object result, Object... extraData) {
        CollectionUtil.showToast(this.holder.context, this.holder.successMessage);

        // Request codes 33 and 38 let the activity tell a PIN result from a gesture result. A type
        // that is neither opens no screen.
        if (BillTypeUtils.isPinType(this.holder.type)) {
            Intent intent = new Intent(this.holder.activity, SettingsPinActivity.class);
            intent.putExtra(Constants.EXTRA_MODE, 1);
            this.holder.activity.startActivityForResult(intent, 33);
        } else if (BillTypeUtils.isGestureType(this.holder.type)) {
            Intent intent = new Intent(this.holder.activity, SettingsGestureActivity.class);
            intent.putExtra(Constants.EXTRA_MODE, 1);
            this.holder.activity.startActivityForResult(intent, 38);
        }
    }

    @Override
    public void onFailure(String... errors) {
        // joinArgs combines errorText, defaultMessage and the returned errors into a single toast
        // text.
        CollectionUtil.showToast(this.holder.context, UiHelper.joinArgs(this.holder.errorText, this.holder.defaultMessage, errors));
    }

    @Override
    public void onError(Exception error) {
        Context context = this.holder.context;
        // The toast is errorPrefix followed by errorText; the exception itself is not shown.
        AppUtils.appendAndToast(new StringBuilder().append(this.holder.errorPrefix), this.holder.errorText, context);
    }
}

/*
 * Receives the result of a PIN check for PinLockPresenter. A true result shows the hint, then
 * either opens SettingsPinActivity for request code 35 or broadcasts ACTION_PIN_RESET within the
 * app package and finishes the screen after a delay. A false result or a failure shows an error
 * and increments the presenter's state counter.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;

import com.jallalor.jizhang.mymoney.ui.ac.SettingsPinActivity;

public class PinCheckCallback implements ResultCallback4 {

    public final PinLockPresenter owner;

    public PinCheckCallback(PinLockPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onSuccess(Object result, Object... objects) {
        // result must be a non-null Boolean, since unboxing null at the check below throws
        // NullPointerException.
        Boolean success = (Boolean) result;
        PinLockPresenter presenter = PinCheckCallback.this.owner;
        if (!success) {
            CollectionUtil.showToast(presenter.context, presenter.errorText);
            presenter.state++;
        } else {
            CollectionUtil.showToast(presenter.context, presenter.hintText);
            if (BillTypeUtils.isFirstMode(presenter.lockType)) {
                Intent intent = new Intent(presenter.activity, SettingsPinActivity.class);
                presenter.activity.startActivityForResult(intent, 35);
            } else {
                Intent intent = new Intent(Constants.ACTION_PIN_RESET);
                // setPackage limits delivery to receivers in this app's package.
                intent.setPackage(presenter.context.getPackageName());
                presenter.broadcastManager.sendBroadcast(intent);
                presenter.tracker.finishDelayed();
            }
        }
    }

    @Override
    public void onFailure(String... strArr) {
        PinLockPresenter presenter = PinCheckCallback.this.owner;
        CollectionUtil.showToast(presenter.activity, UiHelper.joinArgs(presenter.errorText, presenter.titleText, strArr));
        PinCheckCallback.this.owner.state++;
    }

    @Override
    public void onError(Exception exception) {
        // Unlike onFailure, an exception does not increment state.
        CollectionUtil.showToast(PinCheckCallback.this.owner.activity, PinCheckCallback.this.owner.subtitleText + PinCheckCallback.this.owner.errorText);
    }

    @Override
    public void onComplete() {
        CallbackHelper.complete(this);
    }
}

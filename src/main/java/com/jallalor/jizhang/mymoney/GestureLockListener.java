package com.jallalor.jizhang.mymoney;

import android.content.Intent;

import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;
import com.jallalor.jizhang.mymoney.ui.ac.SettingsGestureActivity;

/**
 * The outcome of a drawn pattern on the gesture lock screen, after the PIN lock's check: a right
 * pattern unlocks (or, opened from the settings with the flag on, opens the gesture setup with
 * request code 36); a wrong one says so, and when the attempts are used up the countdown runs.
 */
public class GestureLockListener implements MyGestureLockLayout.GestureCallback {

    public final GestureLockPresenter owner;

    public GestureLockListener(GestureLockPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onVerified(boolean matched, int remainingAttempts) {
        GestureLockPresenter presenter = owner;
        if (!matched) {
            CollectionUtil.showToast(presenter.context, presenter.countdownMessage);
            return;
        }
        if (BillTypeUtils.isFlagOn(presenter.lockType)) {
            CollectionUtil.showToast(presenter.context, presenter.errorMessage);
            Intent intent = new Intent(presenter.activity, SettingsGestureActivity.class);
            presenter.activity.startActivityForResult(intent, 36);
        } else {
            CollectionUtil.showToast(presenter.context, presenter.unlockMessage);
            Intent intent = new Intent(Constants.ACTION_PIN_RESET);
            intent.setPackage(presenter.context.getPackageName());
            presenter.localBroadcastManager.sendBroadcast(intent);
            presenter.finisher.finishDelayed();
        }
    }

    @Override
    public void onAttemptsUsedUp() {
        GestureLockPresenter presenter = owner;
        SystemUtils.makeGone(presenter.resetHint);
        SystemUtils.makeVisible(presenter.errorLayout);
        presenter.countDownTimer.start(presenter.countDown);
        CollectionUtil.showToast(presenter.context, presenter.timeoutMessage);
    }
}

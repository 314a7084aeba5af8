/*
 * Runnable that resets the gesture lock screen. It writes the presenter's resetMessage into
 * resetHint, calls clearPattern on the lock layout, then invalidates the layout so Android redraws
 * it.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;

public class GestureLockRefreshTask implements Runnable {

    public final GestureLockPresenter owner;

    public GestureLockRefreshTask(GestureLockPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GestureLockPresenter presenter = owner;
        presenter.resetHint.setText(presenter.resetMessage);
        MyGestureLockLayout layout = owner.lockLayout;
        layout.clearPattern();
        layout.invalidate();
    }
}

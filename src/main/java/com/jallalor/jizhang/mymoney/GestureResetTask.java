/*
 * Runnable that resets the owner's gesture lock layout and then invalidates it, so the cleared
 * state is redrawn.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;

public class GestureResetTask implements Runnable {
    public final GesturePresenter owner;

    public GestureResetTask(GesturePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MyGestureLockLayout layout = owner.lockLayout;
        layout.reset();
        layout.invalidate();
    }
}

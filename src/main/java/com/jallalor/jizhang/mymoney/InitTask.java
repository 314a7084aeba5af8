/*
 * Runnable that passes the presenter's activity to ActivityStackManager.finishOthers when it runs.
 */
package com.jallalor.jizhang.mymoney;

public class InitTask implements Runnable {
    public final LaunchPresenter holder;

    public InitTask(LaunchPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ActivityStackManager.finishOthers(this.holder.activity);
    }
}

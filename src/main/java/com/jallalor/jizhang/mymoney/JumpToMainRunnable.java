/*
 * When run, calls ActivityStackManager.finishOthers for the referenced activity, then starts
 * MainNewActivity from it through CollectionUtil.startActivityAndFinish with the flag set to true.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

public class JumpToMainRunnable implements Runnable {
    public final ActivityRef target;

    public JumpToMainRunnable(ActivityRef activityRef) {
        this.target = activityRef;
    }

    @Override // java.lang.Runnable
    public void run() {
        ActivityStackManager.finishOthers(this.target.activity);
        CollectionUtil.startActivityAndFinish(this.target.activity, MainNewActivity.class, true);
    }
}

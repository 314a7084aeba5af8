/*
 * Runnable that calls startActivityAndFinish with the permission flow's activity and
 * SplashActivity, passing false.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.SplashActivity;

public class SplashJumpTask implements Runnable { // 跳转到SplashActivity
    public final PermissionFlow owner;

    public SplashJumpTask(PermissionFlow permissionFlow) {
        this.owner = permissionFlow;
    }

    @Override
    public void run() {
        CollectionUtil.startActivityAndFinish(this.owner.activity, SplashActivity.class, false);
    }
}

/*
 * A Runnable that, when run, opens LoginNewActivity from the held LaunchPresenter's activity
 * through CollectionUtil.startActivityAndFinish, with the flag set to true.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class LoginRedirectTask implements Runnable {
    public final LaunchPresenter host;

    public LoginRedirectTask(LaunchPresenter presenter) {
        host = presenter;
    }

    /**
     * 跳转到登录页面
     */
    @Override
    public void run() {
        CollectionUtil.startActivityAndFinish(host.activity, LoginNewActivity.class, true);
    }

}

/*
 * Handler callback that acts on an ActivityHolder according to the message code. Code 1 reselects
 * the saved tab, 2 flags a refresh and refreshes, and 3 opens the login screen; other codes do
 * nothing.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Message;

import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

public class PageMessageCallback implements Handler.Callback {
    public final ActivityHolder owner;

    public PageMessageCallback(ActivityHolder activityHolder) {
        this.owner = activityHolder;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The saved tab is reselected only when both the switcher and a chosen tab exist.
                if (!(this.owner.tabSwitcher == null || this.owner.currentTab == null)) {
                    this.owner.tabSwitcher.selectTab(this.owner.currentTab);
                }
                break;
            case 2:
                // The flag is static, so it is shared by every ActivityHolder, and it is set
                // before refresh runs.
                ActivityHolder.refreshRequested = true;
                this.owner.refresh();
                break;
            case 3:
                this.owner.loginStarted = true;
                CollectionUtil.startActivityAndFinish(this.owner.activity, LoginNewActivity.class, true);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}

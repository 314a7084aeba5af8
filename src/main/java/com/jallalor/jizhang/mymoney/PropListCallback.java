package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.PropListActivity;

public class PropListCallback implements ActionCallback3 {
    public final SettingsPresenter owner;
    public PropListCallback(SettingsPresenter owner) { this.owner = owner; }
    /**
     * Cancelling does nothing; only onGranted acts, opening the prop list with the flag true.
     */
    @Override public void onDenied() {}
    @Override public void onGranted() {
        CollectionUtil.startActivityAndFinish(owner.activity, PropListActivity.class, true);
    }
}

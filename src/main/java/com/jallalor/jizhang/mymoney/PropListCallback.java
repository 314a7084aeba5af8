package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.PropListActivity;

public class PropListCallback implements ActionCallback3 {
    public final SettingsPresenter owner;
    public PropListCallback(SettingsPresenter owner) { this.owner = owner; }
    /**
     * Cancelling does nothing; only openPropList acts, opening the prop list with the flag true.
     */
    @Override public void onCancel() {}
    @Override public void openPropList() {
        CommonUtils.startActivityAndFinish(owner.activity, PropListActivity.class, true);
    }
}

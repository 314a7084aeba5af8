package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.WelfareRuleActivity;

/** The rules button of the invite screen: opens the rules screen. */
public class InviteRuleListener implements View.OnClickListener {
    public final BannerPresenter owner;

    public InviteRuleListener(BannerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.startActivityAndFinish(owner.activity, WelfareRuleActivity.class, false);
    }
}

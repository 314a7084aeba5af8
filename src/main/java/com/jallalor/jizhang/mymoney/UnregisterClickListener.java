/*
 * Click handler that opens UnregisterActivity from the owner's activity, passing false to
 * CollectionUtil.startActivityAndFinish.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.UnregisterActivity;

/**
 * 注销按钮点击监听器
 * 功能：跳转到注销页面
 */
public class UnregisterClickListener implements View.OnClickListener {
    public final PersonalInfoPresenter owner;

    public UnregisterClickListener(PersonalInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.startActivityAndFinish(owner.activity, UnregisterActivity.class, false);
    }
}

package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.VideoCenterActivity;

public class ActionCallback4 implements View.OnClickListener
{
    public final CommodityDetailPresenter owner;

    public ActionCallback4(final CommodityDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Closes the presenter's dialog first, then starts VideoCenterActivity, then finishes the
        // page soon after.
        UiHelper.dismissDialog(owner.dialogHolder);
        CollectionUtil.startActivityAndFinish(owner.activity, VideoCenterActivity.class, false);
        owner.loader.finishDelayed();
    }
}

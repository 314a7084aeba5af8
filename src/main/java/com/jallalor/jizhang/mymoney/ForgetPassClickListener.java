/*
 * On click, opens ForgetPass1NewActivity from the referenced activity through
 * CollectionUtil.startActivityAndFinish, with its flag set to false.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.ForgetPass1NewActivity;

public class ForgetPassClickListener implements View.OnClickListener {

    public final ActivityRef owner;

    public ForgetPassClickListener(ActivityRef activityRef) {
        owner = activityRef;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.startActivityAndFinish(this.owner.activity, ForgetPass1NewActivity.class, false);
    }
}

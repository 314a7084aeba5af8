/*
 * On click, starts Register1NewActivity from the referenced activity through
 * CollectionUtil.startActivityAndFinish, passing false as its flag.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.Register1NewActivity;

public class RegisterClickListener implements View.OnClickListener {
    public final ActivityRef activityRef;

    public RegisterClickListener(ActivityRef activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.startActivityAndFinish(activityRef.activity, Register1NewActivity.class, false);
    }
}

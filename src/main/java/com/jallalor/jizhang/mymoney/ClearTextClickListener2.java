/*
 * Empties the owner's nameInput when clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClearTextClickListener2 implements View.OnClickListener {
    public final ActivityRef owner;

    public ClearTextClickListener2(ActivityRef activityRef) {
        owner = activityRef;

    }

    @Override
    public void onClick(View v) {
        //清空
        owner.nameInput.setText("");
    }
}

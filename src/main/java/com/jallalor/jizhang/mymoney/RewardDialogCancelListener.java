package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The cancel button of the video centre's login dialog: closes it.
 */
public class RewardDialogCancelListener implements View.OnClickListener {
    public final RewardAdController owner;

    public RewardDialogCancelListener(RewardAdController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.dialog);
    }
}

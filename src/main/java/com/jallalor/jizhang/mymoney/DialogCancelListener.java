package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The cancel button of the welfare task dialog: closes it.
 */
public class DialogCancelListener implements View.OnClickListener {
    public final WelfareFragmentPresenter owner;

    public DialogCancelListener(WelfareFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(owner.loadingDialog);
    }
}

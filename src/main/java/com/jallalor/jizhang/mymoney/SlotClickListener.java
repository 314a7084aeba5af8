/*
 * Click handler bound to one index of a WelfareFragmentPresenter: it dismisses the owner's loading
 * dialog and then starts login for a result with that index.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class SlotClickListener implements View.OnClickListener {
    public final int index;
    public final WelfareFragmentPresenter owner;

    public SlotClickListener(WelfareFragmentPresenter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(this.owner.loadingDialog);
        WelfareFragmentPresenter.openLoginForResult(this.owner, this.index);
    }
}

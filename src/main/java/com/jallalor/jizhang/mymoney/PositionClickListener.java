/*
 * Handles a click for one fixed list position of a WelfareFragmentPresenter: it dismisses the
 * presenter's loading dialog, then starts login for that position.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final WelfareFragmentPresenter owner;
    public final int position;

    public PositionClickListener(WelfareFragmentPresenter welfareFragmentPresenter, int i) {
        this.owner = welfareFragmentPresenter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(this.owner.loadingDialog);
        WelfareFragmentPresenter.openLoginForResult(this.owner, this.position);
    }
}

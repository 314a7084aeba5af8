/*
 * Click handler that dismisses the presenter's loading dialog and then opens login for a result,
 * passing the stored action code.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ButtonClickListener2 implements View.OnClickListener {
    public final WelfareFragmentPresenter owner;
    public final int action;

    public ButtonClickListener2(WelfareFragmentPresenter welfareFragmentPresenter, int action) {
        this.owner = welfareFragmentPresenter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(this.owner.loadingDialog);
        WelfareFragmentPresenter.openLoginForResult(this.owner, this.action);
    }
}

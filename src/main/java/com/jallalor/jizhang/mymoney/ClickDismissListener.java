/*
 * Click handler for a PersonalInfoPresenter that reads its permissionDialog field at click time,
 * so whichever dialog is stored then is the one closed.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

// dismiss the dialog, then notify the presenter
public class ClickDismissListener implements View.OnClickListener {
    public final PersonalInfoPresenter presenter;

    public ClickDismissListener(PersonalInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(presenter.permissionDialog);
        presenter.onDialogDismissed();
    }
}

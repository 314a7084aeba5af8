/*
 * Click listener that dismisses PersonalInfoPresenter's dialog. The dialog is read at click time,
 * so the listener acts on whichever dialog is stored then.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class PersonalInfoClickListener implements View.OnClickListener {
    public final PersonalInfoPresenter presenter;

    public PersonalInfoClickListener(PersonalInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View paramView) {
        UiHelper.dismissDialog(this.presenter.dialog);
    }
}

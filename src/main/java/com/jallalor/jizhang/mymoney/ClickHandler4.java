/*
 * Closes the dialog that PropListPresenter currently holds when the view is clicked.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClickHandler4 implements View.OnClickListener {
    public final PropListPresenter presenter;

    public ClickHandler4(PropListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The dialog is read at click time, so a dialog replaced later still closes.
        UiHelper.dismissDialog(presenter.dialog);
    }
}

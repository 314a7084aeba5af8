/*
 * Click handler that dismisses the dialog of the CategorySetPresenter it was built with, reading
 * that dialog field at click time.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ViewClickListener2 implements View.OnClickListener {

    public final CategorySetPresenter categorySetPresenter;

    public ViewClickListener2(CategorySetPresenter presenter) {
        categorySetPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(categorySetPresenter.dialog);
    }
}

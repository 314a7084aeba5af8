package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The add-category back button: the same as the back key.
 */
public class AddCategoryBackClickListener implements View.OnClickListener {
    public final CategorySelectPresenter presenter;

    public AddCategoryBackClickListener(CategorySelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.onBackPressed();
    }
}

package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * A tap on the name field shows its cursor.
 */
public class CategoryNameClickListener implements View.OnClickListener {
    public final CategorySelectPresenter presenter;

    public CategoryNameClickListener(CategorySelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.nameEdit.setCursorVisible(true);
    }
}

package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

/**
 * Confirms deleting a category that bills still use: the dialog closes and the category is deleted
 * together with its bills.
 */
public class DeleteConfirmListener implements View.OnClickListener {
    public final CategorySetPresenter presenter;
    public final int position;
    public final CategoryItem item;
    public final CategoryBean category;

    public DeleteConfirmListener(CategorySetPresenter presenter, int position, CategoryItem item, CategoryBean category) {
        this.presenter = presenter;
        this.position = position;
        this.item = item;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(presenter.dialog);
        presenter.deleteCategory(position, item, category, true);
    }
}

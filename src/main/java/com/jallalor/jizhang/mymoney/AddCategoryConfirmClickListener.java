/*
 * Reads the trimmed name and checks it for emptiness and clashes with presenter.categoryNames. It
 * then fills a CategoryBean from the presenter's type and selected icon and passes it to the
 * presenter's AddCategoryModel, whose answer reaches a CategoryCallback.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

/**
 * Saves the category with the chosen icon and the typed name. An empty name, or a name another
 * category of the list already has, is refused with a toast.
 */
public class AddCategoryConfirmClickListener implements View.OnClickListener {
    public final CategorySelectPresenter presenter;

    public AddCategoryConfirmClickListener(CategorySelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        String name = presenter.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CollectionUtil.showToast(presenter.appContext, presenter.emptyText);
            return;
        }
        CategoryBean initial = presenter.initialCategory;
        boolean isEdit = initial != null;
        // A clash is allowed only when an edit keeps its own name: editing "Food" and leaving
        // "Food" passes, but a new category named "Food" is refused.
        if (presenter.categoryNames != null && presenter.categoryNames.contains(name)
                && !(isEdit && name.equals(initial.getName()))) {
            CollectionUtil.showToast(presenter.appContext, presenter.appContext.getString(R.string.categories_name_used));
            return;
        }
        CategoryBean selected = presenter.selectedCategory;
        // Without a selected icon the tap does nothing and shows no message.
        if (selected == null) {
            return;
        }
        // An edit changes the presenter's initialCategory in place, so its id goes to the server
        // with the new values.
        CategoryBean bean = isEdit ? initial : new CategoryBean();
        bean.setType(presenter.categoryType);
        bean.setIconId(selected.getIconId());
        bean.setAppCategory(selected.getAppCategory());
        bean.setName(name);
        bean.setSystem(2);
        SystemUtils.makeVisible(presenter.bottomLayout);
        ((AddCategoryModel) presenter.model).saveCategory(bean, isEdit, new CategoryCallback(presenter));
    }
}

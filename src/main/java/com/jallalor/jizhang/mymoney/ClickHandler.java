/*
 * Click listener that asks CollectionUtil to show the keyboard for the category-select presenter's
 * name field.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClickHandler implements View.OnClickListener {
    public final CategorySelectPresenter owner;

    public ClickHandler(CategorySelectPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showKeyboardForFocusView(owner.nameEdit);
    }
}

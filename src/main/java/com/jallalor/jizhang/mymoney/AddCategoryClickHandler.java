/*
 * Opens the add-category screen for the category settings presenter. It first checks for a network
 * connection, then passes along the category type and the names already listed.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.gu.BillCategorySetAdapter;
import com.jallalor.jizhang.mymoney.ui.ac.AddCategoryActivity;

public class AddCategoryClickHandler implements View.OnClickListener {
    public final CategorySetPresenter owner;

    public AddCategoryClickHandler(CategorySetPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Without a connection only a toast is shown and no screen opens.
        if (CollectionUtil.isNetworkAvailable(owner.appContext) == false) {
            CollectionUtil.showToast(owner.appContext, owner.noNetworkMsg);
            return;
        }
        Intent names = new Intent(owner.activity, AddCategoryActivity.class);
        names.putExtra(Constants.EXTRA_TYPE, owner.categoryType);
        BillCategorySetAdapter adapter = owner.adapter;
        // Null when the presenter has no adapter yet.
        names.putExtra(Constants.EXTRA_LIST, adapter != null ? adapter.existingNames : null);
        // The result comes back to the presenter's activity under request code 36, which its
        // result handling must match.
        owner.activity.startActivityForResult(names, 36);
    }
}

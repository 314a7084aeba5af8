package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The category settings back button: the same as the back key, which hands the result back first.
 */
public class CateSetClickListener implements View.OnClickListener {
    public final CategorySetPresenter presenter;

    public CateSetClickListener(CategorySetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.onBackPressed();
    }
}

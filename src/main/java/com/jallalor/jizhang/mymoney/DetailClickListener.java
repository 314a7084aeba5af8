package com.jallalor.jizhang.mymoney;

import android.view.View;

public class DetailClickListener implements View.OnClickListener {
    public final DetailPresenter owner;

    public DetailClickListener(DetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Every click shows the same fixed message through the presenter, whatever view was
        // clicked.
        DetailPresenter.showMessage(owner, AppConstants.DETAIL_MESSAGE);
    }
}

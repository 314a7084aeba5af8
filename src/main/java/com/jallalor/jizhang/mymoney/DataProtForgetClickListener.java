/*
 * Opens DataProtForgetActivity from the presenter's activity with EXTRA_MODE 2, using request code
 * 37 so the reply can be recognized in onActivityResult.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.DataProtForgetActivity;

public class DataProtForgetClickListener implements View.OnClickListener {
    public final GestureLockPresenter presenter;

    public DataProtForgetClickListener(GestureLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(presenter.activity, DataProtForgetActivity.class);
        intent.putExtra(Constants.EXTRA_MODE, 2);
        presenter.activity.startActivityForResult(intent, 37);
    }
}

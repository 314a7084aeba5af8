/*
 * Close button handler: it calls sendResult(false) on the presenter before finish, so the
 * presenter acts while its activity is still open.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final DataProtForgetPresenter presenter;

    public CloseClickListener(DataProtForgetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.sendResult(false);
        this.presenter.activity.finish();
    }
}

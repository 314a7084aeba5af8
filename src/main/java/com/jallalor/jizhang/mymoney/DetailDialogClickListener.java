/*
 * On click, shows the presenter's dialog with its closed, required-points and points texts, and
 * passes an ActionCallback4 wrapping the presenter as the dialog's callback.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class DetailDialogClickListener implements View.OnClickListener {
    public final CommodityDetailPresenter presenter;

    public DetailDialogClickListener(CommodityDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        CommodityDetailPresenter presenter = this.presenter;
        ActionCallback4 callback = new ActionCallback4(presenter);
        presenter.showDialog(presenter.closedText, presenter.requiredPointsText, presenter.pointsText, callback);
    }
}

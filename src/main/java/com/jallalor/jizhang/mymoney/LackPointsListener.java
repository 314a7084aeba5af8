package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The detail page's button when the user has fewer points than the commodity needs: tells so.
 */
public class LackPointsListener implements View.OnClickListener {
    public final CommodityDetailPresenter owner;

    public LackPointsListener(CommodityDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showLongToast(owner.context, owner.requiredPointsText);
    }
}

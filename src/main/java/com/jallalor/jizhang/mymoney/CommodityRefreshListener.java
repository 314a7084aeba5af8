package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The detail page's button after the detail failed to load: repeats the load error.
 */
public class CommodityRefreshListener implements View.OnClickListener {
    public final CommodityDetailPresenter owner;

    public CommodityRefreshListener(CommodityDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CollectionUtil.showToast(owner.context, owner.loadErrorText);
    }
}

/*
 * Handles a tap on a coupon entry by closing the owning PropListPresenter's dialog; the tapped
 * CommodityBean is kept so the click can read its coupon id.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;

public class CouponClickListener implements View.OnClickListener {
    public final PropListPresenter owner;
    public final CommodityBean commodity;

    public CouponClickListener(PropListPresenter owner, CommodityBean commodity) {
        this.owner = owner;
        this.commodity = commodity;
    }

    @Override
    public void onClick(View view) {
        UiHelper.dismissDialog(this.owner.dialog);
        this.commodity.getCouponId();
    }
}

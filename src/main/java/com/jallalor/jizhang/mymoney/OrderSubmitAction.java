package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;

public class OrderSubmitAction implements ActionCallback3 {
    public final CommodityDetailPresenter host;

    public OrderSubmitAction(CommodityDetailPresenter host) {
        this.host = host;
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted() {
        CommodityDetailPresenter presenter = this.host;
        // While a submit is flagged in progress, another confirm only shows busyMessage.
        if(BillTypeUtils.isFlagSet(presenter.selectedIndex)) {
            CollectionUtil.showLongToast(presenter.context, presenter.exchangingText);
        } else {
            SystemUtils.makeVisible(presenter.rootLayout);
            // selectedIndex is set before the request, so a repeat tap is refused.
            presenter.selectedIndex = 1;
            CommodityService loader = presenter.requestHelper;
            CommodityBean commodity = presenter.commodity;
            OrderCallback callback = new OrderCallback(presenter);
            // Needs a phone number in valid format and a non-empty token. Otherwise it fails with
            // titleText and never calls the API.
            if(StringUtils2.isPhoneFormat(loader.primaryValue) && !TextUtils.isEmpty(loader.secondaryValue)) {
                try {
                    loader.mallApi.requestById(loader.primaryValue, loader.secondaryValue, commodity.getId(), new CommodityResponseCallback(loader, callback, commodity));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions thrown synchronously by requestById are routed to onError.
                    callback.onError(e);
                }
            } else {
                callback.onFailure(new String[]{loader.titleText});
            }
        }

    }
}

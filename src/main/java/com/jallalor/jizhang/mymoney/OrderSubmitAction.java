package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;

public class OrderSubmitAction implements ActionCallback3 {
    public final CommodityDetailPresenter host;

    public OrderSubmitAction(CommodityDetailPresenter host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        CommodityDetailPresenter presenter = this.host;
        // While a submit is flagged in progress, another confirm only shows busyMessage.
        if(BillTypeUtils.isFlagSet(presenter.submitState)) {
            CommonUtils.showLongToast(presenter.context, presenter.busyMessage);
        } else {
            SystemUtils.makeVisible(presenter.loadingView);
            // submitState is set before the request, so a repeat tap is refused.
            presenter.submitState = 1;
            MallGoodsLoader loader = presenter.goodsLoader;
            CommodityBean commodity = presenter.commodity;
            OrderCallback callback = new OrderCallback(presenter);
            // Needs a phone number in valid format and a non-empty token. Otherwise it fails with
            // failureMessage and never calls the API.
            if(PhoneValidator.isPhoneFormat(loader.phone) && !TextUtils.isEmpty(loader.token)) {
                try {
                    loader.mallApi.submitOrder(loader.phone, loader.token, commodity.getId(), new CommodityResponseCallback(loader, callback, commodity));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions thrown synchronously by submitOrder are routed to onLoadError.
                    callback.onLoadError(e);
                }
            } else {
                callback.handleAction(new String[]{loader.failureMessage});
            }
        }

    }
}

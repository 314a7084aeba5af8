/*
 * Handles the order submit button. It first asks the presenter's PermissionHelper for permissions.
 * Once they are granted, it checks the address unless the code type passes isCodeFive, shows the
 * tips layout, and submits the commodity through the service's mallApi. The result goes through
 * RedeemResponseHandler to an OrderResultCallback bound to the page.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;

public class OrderSubmitClickListener implements View.OnClickListener {
    public final ConfirmOrderPresenter page;

    public OrderSubmitClickListener(ConfirmOrderPresenter page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PermissionHelper helper = page.permissionHelper;
        // Without a permission helper, a click does nothing.
        if (helper != null) {
            helper.checkPermissions(new ActionCallback3() {
                @Override
                public void onGranted() {
                    ConfirmOrderPresenter page = OrderSubmitClickListener.this.page;
                    AddressBean addr = page.address;
                    // -1 stands in when no address is chosen. Under the isCodeFive branch, that -1
                    // is still sent with the request.
                    int addrId = addr != null ? addr.getId() : -1;
                    if (!ViewTextUtils.isCodeFive(page.codeType)) {
                        if (page.address == null) {
                            CollectionUtil.showToast(page.context, page.errorMessage);
                            return;
                        }
                        // Even with an address present, an id rejected by isNotPositiveInt stops
                        // the submit with the same error toast.
                        if (AppUtils2.isNotPositiveInt(addrId)) {
                            CollectionUtil.showToast(page.context, page.errorMessage);
                            return;
                        }
                    }
                    // The tips layout is shown before the phone and token check, so it also
                    // appears when onFailure is reported.
                    SystemUtils.makeVisible(page.tipsLayout);
                    CommodityService service = page.commodityService;
                    CommodityBean commodity = page.commodity;
                    OrderResultCallback callback = new OrderResultCallback(page);
                    // The request needs a phone-format number and a non-empty token; otherwise the
                    // service's stored message is reported.
                    if (StringUtils2.isPhoneFormat(service.primaryValue) && !TextUtils.isEmpty(service.secondaryValue)) {
                        try {
                            // An exception thrown while the request is set up goes to
                            // callback.onError instead of reaching the click handler.
                            service.mallApi.submitCommodity(service.primaryValue, service.secondaryValue, commodity, addrId, 1, new RedeemResponseHandler(service, callback));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(e);
                        }
                    } else {
                        callback.onFailure(service.titleText);
                    }
                }

                // Denial leaves the page unchanged, and no message is shown.
                @Override
                public void onDenied() {

                }
            });
        }
    }
}

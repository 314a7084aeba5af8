package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.ui.ac.ConfirmOrderActivity;

public class OrderCallback implements ResultCallback4 {
    public final CommodityDetailPresenter page;

    public OrderCallback(CommodityDetailPresenter page) {
        this.page = page;
    }

    @Override
    public void onComplete() {
        // Every callback resets requestId to -1 and hides rootLayout first, so the page leaves its
        // waiting state whatever the outcome.
        page.requestId = -1;
        SystemUtils.makeGone(page.rootLayout);
        Context context = page.context;
        String errorMessage = page.errorMessage;
        CollectionUtil.showToast(context, errorMessage);
    }

    @Override
    public void onSuccess(Object data, Object... args) {
        page.requestId = -1;
        SystemUtils.makeGone(page.rootLayout);
        Intent intent = new Intent(page.activity, ConfirmOrderActivity.class);
        intent.putExtra(Constants.EXTRA_KEY, page.commodity);
        page.activity.startActivity(intent);
        page.orderListener.onOrderStarted();
    }

    @Override
    public void onFailure(String... values) {
        page.requestId = -1;
        SystemUtils.makeGone(page.rootLayout);
        // A null or empty array shows only baseMessage. Otherwise values[0] is appended after
        // SEPARATOR, and values[1] selects the branch.
        if (CollectionUtil.isEmptyStringArray(values)) {
            CollectionUtil.showToast(page.context, page.baseMessage);
        } else {
            int length = values.length;
            String message = page.baseMessage + ResponseCodes.SEPARATOR + values[0];
            if (ArrayChecks.hasSecondElement(length)) {
                String code = values[1];
                if (TextUtils.equals(ResponseCodes.CODE_NOT_ON_SALE, code)) {
                    CollectionUtil.showLongToast(page.context, message);
                    // The commodity's openSale text is preferred whenever it is non-empty.
                    String saleText = page.defaultSaleText;
                    CommodityBean bean = page.commodity;
                    if (bean != null) {
                        String openSale = bean.getOpenSale();
                        if (!TextUtils.isEmpty(openSale)) {
                            saleText = openSale;
                        }
                    }
                    page.showSaleText(saleText);
                } else if (TextUtils.equals(ResponseCodes.CODE_SOLD_OUT, code)) {
                    CollectionUtil.showLongToast(page.context, page.soldOutMessage);
                    page.actionButton.setText(page.soldOutLabel);
                    // With the listener cleared, the action button does nothing.
                    page.setActionListener((View.OnClickListener) null);
                } else if (TextUtils.equals(ResponseCodes.CODE_RETRYABLE, code)) {
                    CollectionUtil.showToast(page.context, message);
                    page.setActionListener(new RetryClickListener(page));
                } else if (TextUtils.equals(ResponseCodes.CODE_ACTION_REQUIRED, code)) {
                    CollectionUtil.showLongToast(page.context, page.actionRequiredMessage);
                    page.setActionListener(new ActionRequiredClickListener(page));
                } else {
                    CollectionUtil.showToast(page.context, message);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        page.requestId = -1;
        SystemUtils.makeGone(page.rootLayout);
        Context context = page.context;
        // The exception itself is not shown; the toast combines errorCode and baseMessage.
        MessageUtils.showJoined(new StringBuilder().append(page.errorCode), page.baseMessage, context);
    }
}

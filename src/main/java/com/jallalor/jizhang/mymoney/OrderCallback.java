/*
 * Receives the outcome of an order request on a commodity detail page and updates that page.
 * Success opens ConfirmOrderActivity with the commodity and then calls loader.finishDelayed().
 * onFailure picks a toast and a new button action from the response code, while onComplete and
 * onError show fixed texts.
 */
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
        // Every callback resets selectedIndex to -1 and hides rootLayout first, so the page leaves its
        // waiting state whatever the outcome.
        page.selectedIndex = -1;
        SystemUtils.makeGone(page.rootLayout);
        Context context = page.context;
        // onComplete gets no detail, so it always toasts requiredPointsText.
        String errorMessage = page.requiredPointsText;
        CollectionUtil.showToast(context, errorMessage);
    }

    @Override
    public void onSuccess(Object data, Object... args) {
        page.selectedIndex = -1;
        SystemUtils.makeGone(page.rootLayout);
        // The commodity travels under EXTRA_KEY, and the confirm screen is started before
        // loader.finishDelayed() is called.
        Intent intent = new Intent(page.activity, ConfirmOrderActivity.class);
        intent.putExtra(Constants.EXTRA_KEY, page.commodity);
        page.activity.startActivity(intent);
        page.loader.finishDelayed();
    }

    @Override
    public void onFailure(String... values) {
        page.selectedIndex = -1;
        SystemUtils.makeGone(page.rootLayout);
        // A null or empty array shows only unknownErrorText. Otherwise values[0] is appended after
        // SEPARATOR, and values[1] selects the branch.
        if (CollectionUtil.isEmptyStringArray(values)) {
            CollectionUtil.showToast(page.context, page.unknownErrorText);
        } else {
            int length = values.length;
            // For values {"timeout"}, the toast reads unknownErrorText, then SEPARATOR, then
            // "timeout".
            String message = page.unknownErrorText + ResponseCodes.SEPARATOR + values[0];
            if (length > 1) {
                String code = values[1];
                // Not on sale: the long toast shows the message, and showUnavailable gets the
                // commodity's openSale text, or noPurchaseText when the commodity is null or its
                // openSale is empty.
                if (TextUtils.equals(ResponseCodes.CODE_NOT_ON_SALE, code)) {
                    CollectionUtil.showLongToast(page.context, message);
                    String saleText = page.noPurchaseText;
                    CommodityBean bean = page.commodity;
                    if (bean != null) {
                        String openSale = bean.getOpenSale();
                        if (!TextUtils.isEmpty(openSale)) {
                            saleText = openSale;
                        }
                    }
                    page.showUnavailable(saleText);
                } else if (TextUtils.equals(ResponseCodes.CODE_SOLD_OUT, code)) {
                    // Sold out: the server text in values[0] is not shown; the button shows
                    // soldOutButtonText and its click action is cleared.
                    CollectionUtil.showLongToast(page.context, page.soldOutText);
                    page.actionButton.setText(page.soldOutButtonText);
                    page.setButtonAction((View.OnClickListener) null);
                } else if (TextUtils.equals(ResponseCodes.CODE_RETRYABLE, code)) {
                    // Retryable: the button's action becomes an ActionClickListener5 for this
                    // page.
                    CollectionUtil.showToast(page.context, message);
                    page.setButtonAction(new ActionClickListener5(page));
                } else if (TextUtils.equals(ResponseCodes.CODE_ACTION_REQUIRED, code)) {
                    // Action required: requiredPointsText is shown instead of the message, and the
                    // button gets a DetailDialogClickListener.
                    CollectionUtil.showLongToast(page.context, page.requiredPointsText);
                    page.setButtonAction(new DetailDialogClickListener(page));
                } else {
                    // An unrecognised code shows the combined message as a short toast.
                    CollectionUtil.showToast(page.context, message);
                }
            } else {
                CollectionUtil.showToast(page.context, message);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        page.selectedIndex = -1;
        SystemUtils.makeGone(page.rootLayout);
        Context context = page.context;
        // The exception itself is not shown; the toast combines exchangingText and unknownErrorText.
        AppUtils.appendAndToast(new StringBuilder().append(page.exchangingText), page.unknownErrorText, context);
    }
}

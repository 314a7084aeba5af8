/*
 * Fills a BillSummaryView from a loaded DateTotalBill and an optional AchieveBean. When params[0]
 * is an AchieveBean, the callback formats billing days, amount and sign counts into the view's
 * text fields. It also picks a signed or not-signed status with a continuous count. bindTotal then
 * runs with the bill in every success case, while failures and errors only show toasts.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.AchieveBean;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

public class SignInCallback2 implements ResultCallback4 {
    public final BillSummaryView owner;

    public SignInCallback2(BillSummaryView view) {
        this.owner = view;
    }

    @Override
    public void onSuccess(Object origins, Object[] params) {
        // origins must be a DateTotalBill or null, or this cast throws before any view is updated.
        DateTotalBill bill = (DateTotalBill) origins;

        String daysText;
        String signText;
        String amountText;

        String status = null;
        int continuous = 0;
        int days = 0;
        int signTotal = 0;
        int signLast = 0;

        // These defaults stay in effect when the AchieveBean is null.
        String lastAmounts = AppConstants.DEFAULT_BILLING_TOTAL;
        // The whole block is skipped when params is null, when its length fails
        // AppUtils2.isPositiveInt, or when its first item is not an AchieveBean; in that case only
        // bindTotal runs.
        if (params != null && AppUtils2.isPositiveInt(params.length) && params[0] instanceof AchieveBean) {
            AchieveBean achieves = (AchieveBean) params[0];

            if (achieves != null) {
                signTotal = achieves.getSignTotal();
                signLast = achieves.getSingContinuous();
                days = achieves.getBillingDays();
                lastAmounts = achieves.getBillingTotal();
            }

            daysText = String.format(owner.billingDaysFormat, days);
            signText = String.format(owner.signDaysFormat, days);
            amountText = String.format(owner.amountFormat, lastAmounts);

            owner.billingDaysView.setText(daysText);
            owner.signDaysView.setText(signText);
            owner.amountView.setText(amountText);

            boolean noLastSigned = AppUtils2.isNotPositiveInt(signLast);
            boolean noTotalSigned = AppUtils2.isNotPositiveInt(signTotal);
            // With both flags set the result is notSignedText and 0; with only noLastSigned set it
            // is signedText and signTotal; with only noTotalSigned set it is notSignedText and
            // signLast.
            if (noLastSigned && noTotalSigned) {
                status = owner.notSignedText;
                continuous = 0;
            } else if (noLastSigned && !noTotalSigned) {
                status = owner.signedText;
                continuous = signTotal;
            } else if (!noLastSigned && noTotalSigned) {
                status = owner.notSignedText;
                continuous = signLast;
            } else if (signTotal > signLast) {
                status = owner.signedText;
                continuous = signTotal;
            } else {
                status = owner.notSignedText;
                continuous = signLast;
            }

            owner.statusView.setText(status);

            // The continuous view reuses signDaysFormat with the count chosen above.
            signText = String.format(owner.signDaysFormat, continuous);
            owner.continuousView.setText(signText);
        }

        // Runs whether or not achievement data was present.
        owner.bindTotal(bill);
    }

    @Override
    public void onFailure(String... strings) {
        CollectionUtil.showToast(owner.context, UiHelper.joinArgs(owner.errorText, owner.defaultError, strings));
    }

    @Override
    public void onError(Exception e) {
        CollectionUtil.showToast(owner.context, owner.exceptionPrefix + owner.errorText);
    }

    @Override
    public void onComplete() {
        CallbackHelper.notifyComplete(this);
    }
}

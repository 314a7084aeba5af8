/*
 * Copies the bill detail screen's edits into its BillBean and saves them. It stops unless there is
 * a change and a loaded bill, then cleans and checks the amount and copies the fields.
 * BillLoadCallback then handles the result of the update.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

import com.jallalor.jizhang.mymoney.enti.BillBean;

/**
 * The save button of the bill detail screen: a changed amount, memo, source or date is written
 * through BillDataSourceImpl.updateBill, then the screen returns the bill and closes.
 */
public class DetailSaveClickListener implements View.OnClickListener {
    public final BillEditActivity owner;

    public DetailSaveClickListener(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final BillEditActivity o = owner;
        if (!o.changed || o.billItem == null || o.billItem.bill == null) {
            return;
        }
        String amount = o.getAmountText();
        // Only the first character is dropped, so each prefix is taken to be one character long.
        if (amount.startsWith(AppConstants.EXPENSE_PREFIX) || amount.startsWith(AppConstants.INCOME_PREFIX)) {
            amount = amount.substring(1);
        }
        // An invalid or zero amount shows amountHint and leaves the bill unchanged.
        if (!BillTypeUtils.isValidAmount(amount) || CollectionUtil.isZero(amount)) {
            CollectionUtil.showToast(o.appContext, o.amountHint);
            return;
        }
        BillBean bill = o.billItem.bill;
        bill.setAmount(amount);
        bill.setMemo(AppUtils.trimmedText(o.memoInput));
        String source = AppUtils.trimmedText(o.sourceText);
        // Source text that still equals the default placeholder is saved as an empty string.
        bill.setSource(TextUtils.equals(source, o.defaultSourceText) ? "" : source);
        if (CollectionUtil.isDateText(o.selection)) {
            bill.setBillDate(o.selection);
            BeanChecks.fillBillDate(bill, o.selection);
        }
        new BillDataSourceImpl(o.appContext).updateBill(bill, new BillLoadCallback(o));
    }
}

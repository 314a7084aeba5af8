/*
 * Receives a list of DateTotalBill entries and binds the entry whose date equals the date of the
 * summary's current totalBill. A failure or an error only shows a toast built from the view's
 * strings.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

import java.util.List;

/**
 * The period totals asked for by the period summary (BillSummaryView): the entry of the shown
 * period is bound through bindTotal.
 */
public class DailyBillCallback implements ResultCallback4 {
    public final BillSummaryView owner;

    public DailyBillCallback(BillSummaryView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, Object... args) {
        // Nothing is bound when the data is not a List or the view has no totalBill yet.
        if (!(data instanceof List) || owner.totalBill == null) {
            return;
        }
        // The first entry with a matching date is bound. Items of other types are skipped, and
        // when no date matches, the view stays as it is.
        for (Object item : (List) data) {
            if (item instanceof DateTotalBill
                    && TextUtils.equals(((DateTotalBill) item).getDate(), owner.totalBill.getDate())) {
                owner.bindTotal((DateTotalBill) item);
                return;
            }
        }
    }

    @Override
    public void onFailure(String... msgs) {
        CollectionUtil.showToast(owner.appContext, UiHelper.joinArgs(owner.stringVy, owner.stringHg, msgs));
    }

    @Override
    public void onError(Exception e) {
        CollectionUtil.showToast(owner.appContext, owner.stringHh + owner.stringVy);
    }
}

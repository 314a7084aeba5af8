/*
 * Routes the outcome of a bill list load back to a RankingBillPresenter. Success passes the
 * returned list to applyBills. onComplete, onFailure and onError each show a toast, set emptyText
 * and call applyBills with null.
 */
package com.jallalor.jizhang.mymoney;

import java.util.List;

public class ListLoadCallback implements ResultCallback4 {
    public final RankingBillPresenter loader;

    public ListLoadCallback(RankingBillPresenter listLoaderPresenter) {
        this.loader = listLoaderPresenter;
    }

    @Override
    public void onSuccess(Object result, Object[] extra) {
        // The result is cast to a raw List without a check, so a non-List result throws
        // ClassCastException.
        List billBeans = (List) result;
        RankingBillPresenter.applyBills(this.loader,billBeans);
    }

    @Override
    public void onComplete() {
        CollectionUtil.showToast(this.loader.context, this.loader.unknownText);
        this.loader.emptyText.setText(this.loader.unknownText);
        RankingBillPresenter.applyBills(this.loader,null);
    }

    @Override
    public void onFailure(String... errors) {
        // The toast text is built by joinArgs from dateErrorText, daysText and the error strings
        // that were passed in.
        CollectionUtil.showToast(this.loader.activity, UiHelper.joinArgs(this.loader.dateErrorText, this.loader.daysText, errors));
        this.loader.emptyText.setText(this.loader.dateErrorText);
        RankingBillPresenter.applyBills(this.loader,null);
    }

    @Override
    public void onError(java.lang.Exception exc) {
        CollectionUtil.showToast(this.loader.activity,this.loader.weeksText + this.loader.dateErrorText);
        this.loader.emptyText.setText(this.loader.dateErrorText);
        RankingBillPresenter.applyBills(this.loader,null);
    }
}

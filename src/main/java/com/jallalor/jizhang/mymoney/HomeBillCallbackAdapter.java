/*
 * Relays the outcome of a bill request to HomeBillController: each callback sets the wrap
 * adapter's loadState to its own value and refreshes the adapter, and failure or success also
 * clears the scroll listener's loading flag.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.gu.HomeBillWrapAdapter;

import java.util.List;

public class HomeBillCallbackAdapter implements RequestCallback3 {
    public final HomeBillController presenter;

    public HomeBillCallbackAdapter(HomeBillController homeBillController) {
        this.presenter = homeBillController;
    }

    @Override
    public void onStart() {
        HomeBillWrapAdapter homeBillWrapAdapter = this.presenter.wrapAdapter;
        if (homeBillWrapAdapter != null) {
            homeBillWrapAdapter.loadState = 4;
            homeBillWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String... strArr) {
        HomeBillWrapAdapter homeBillWrapAdapter = this.presenter.wrapAdapter;
        if (homeBillWrapAdapter != null) {
            homeBillWrapAdapter.loadState = 5;
            homeBillWrapAdapter.notifyDataSetChanged();
        }
        this.presenter.scrollListener.loading = false;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be a List, or the cast throws before any state changes. A missing wrap
        // adapter skips only the refresh; the bills are still added and loadMonthIfNeeded still
        // runs after them.
        List list = (List) obj;
        HomeBillWrapAdapter homeBillWrapAdapter = this.presenter.wrapAdapter;
        if (homeBillWrapAdapter != null) {
            homeBillWrapAdapter.loadState = 3;
            homeBillWrapAdapter.notifyDataSetChanged();
        }
        this.presenter.scrollListener.loading = false;
        this.presenter.addBills(list, true);
        this.presenter.loadMonthIfNeeded();
    }
}

package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.List;

/**
 * Off the main thread: merges the server's first page of a month into the local rows (saving the
 * new ones), then hands the merged list to the main thread, unless another month was picked
 * meanwhile.
 */
public class BillSaveRunnable implements Runnable {
    public final BillListPresenter presenter;
    public final List<BillBean> cache;
    public final List<BillBean> bills;
    public final int pageCount;
    public final long localCount;
    public final int year;
    public final int month;
    public final RequestCallback3 callback;

    public BillSaveRunnable(BillListPresenter presenter, List<BillBean> cache, List<BillBean> bills, int pageCount,
                            long localCount, int year, int month, RequestCallback3 callback) {
        this.presenter = presenter;
        this.cache = cache;
        this.bills = bills;
        this.pageCount = pageCount;
        this.localCount = localCount;
        this.year = year;
        this.month = month;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<BillBean> merged = presenter.mergeBills(cache, bills);
            if (year == presenter.year && month == presenter.month) {
                BillListPresenter.notifyHandler(presenter, merged);
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.handler.sendEmptyMessage(5);
        }
    }
}

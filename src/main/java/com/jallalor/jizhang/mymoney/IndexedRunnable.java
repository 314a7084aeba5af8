package com.jallalor.jizhang.mymoney;

public class IndexedRunnable implements Runnable {
    public final BillListPresenter owner;
    public final int index;
    public final RequestCallback3 item;

    public IndexedRunnable(BillListPresenter owner, int index, RequestCallback3 item) {
        this.owner = owner;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        // Runs handleRequestWithValue on whichever thread executes it, with the index and item captured at
        // construction.
        owner.handleRequestWithValue(index, item);
    }
}

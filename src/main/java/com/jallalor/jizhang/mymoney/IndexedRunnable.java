package com.jallalor.jizhang.mymoney;

public class IndexedRunnable implements Runnable {
    public final IndexedTarget owner;
    public final int index;
    public final ItemData item;

    public IndexedRunnable(IndexedTarget owner, int index, ItemData item) {
        this.owner = owner;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        // Runs loadItem on whichever thread executes it, with the index and item captured at
        // construction.
        owner.loadItem(index, item);
    }
}

package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.CommonBillBean;

/**
 * Writes the start's device report to its file, off the main thread (HomeStartupTask).
 */
public class BillSaveTask implements Runnable {
    public final BillSaveScheduler scheduler;
    public final CommonBillSaver saver;
    public final CommonBillBean bill;

    public BillSaveTask(BillSaveScheduler scheduler, CommonBillSaver saver, CommonBillBean bill) {
        this.scheduler = scheduler;
        this.saver = saver;
        this.bill = bill;
    }

    @Override
    public void run() {
        saver.saveBill(bill);
    }
}

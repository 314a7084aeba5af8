/*
 * Blocks its thread until the loader's latch reaches zero, then sends message 2 to the loader's
 * handler; any exception sends message 3. Run it off the main thread, since await blocks.
 */
package com.jallalor.jizhang.mymoney;

public class LatchWaiterRunnable implements Runnable {
    public final BillSyncLoader owner;

    public LatchWaiterRunnable(BillSyncLoader billSyncLoader) {
        this.owner = billSyncLoader;
    }

    @Override
    public void run() {
        try {
            this.owner.latch.await();
            this.owner.handler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.handler.sendEmptyMessage(3);
        }
    }
}

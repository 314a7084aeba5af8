package com.jallalor.jizhang.mymoney;

/**
 * Every callback, including onStart, counts the latch down once. A request that starts and then
 * finishes counts down twice, so the latch count must allow for that.
 */
public class CountDownCallback2 implements ResultCallback4 {
    public final BillSyncLoader latch;

    public CountDownCallback2(BillSyncLoader latch) {
        this.latch = latch;
    }

    @Override
    public void onStart() {
        this.latch.latch.countDown();
    }

    @Override
    public void onSuccess(Object result, Object... extraData) {
        this.latch.latch.countDown();
    }

    @Override
    public void onFailure(String... errors) {
        this.latch.latch.countDown();
    }

    @Override
    public void onError(Exception error) {
        this.latch.latch.countDown();
    }
}

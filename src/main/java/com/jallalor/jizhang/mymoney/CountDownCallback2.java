package com.jallalor.jizhang.mymoney;

/**
 * Every callback, including onComplete, counts the latch down once. A request ends through one
 * callback, so it counts down once.
 */
public class CountDownCallback2 implements ResultCallback4 {
    public final BillSyncLoader latch;

    public CountDownCallback2(BillSyncLoader latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete() {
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

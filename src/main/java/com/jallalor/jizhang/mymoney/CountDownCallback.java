package com.jallalor.jizhang.mymoney;

/**
 * Each callback counts the owner's latch down once, so a waiter is released on every outcome. A
 * result followed by onComplete counts down twice.
 */
public class CountDownCallback implements ResultCallback4 {
    public final BillSyncLoader owner;

    /**
     * @param loader 加载器
     */
    public CountDownCallback(BillSyncLoader loader) {
        this.owner = loader;
    }

    /**
     * 通用结束
     */
    @Override
    public void onComplete() {
        this.owner.latch.countDown();
    }

    /**
     * 成功
     *
     * @param bean 数据
     * @param args 参数
     */
    @Override
    public void onSuccess(Object bean, Object... args) {
        this.owner.latch.countDown();
    }

    /**
     * 错误
     *
     * @param args 参数
     */
    @Override
    public void onFailure(String... args) {
        this.owner.latch.countDown();
    }

    /**
     * 异常
     *
     * @param ex 异常
     */
    @Override
    public void onError(Exception ex) {
        this.owner.latch.countDown();
    }
}

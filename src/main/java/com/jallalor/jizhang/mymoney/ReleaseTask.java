/*
 * Background task that calls ReleaseController.release with the stored controller and flag when
 * computed, and yields null as its result.
 */
package com.jallalor.jizhang.mymoney;

public class ReleaseTask extends BackgroundTask {
    public final ReleaseController target;
    public final boolean flag;

    public ReleaseTask(ReleaseController target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public Object compute() {
        ReleaseController.release(target, flag);
        return null;
    }
}

/*
 * Runnable that, when run, passes its GuideUIModel1 to that model's own updateListener.
 */
package com.jallalor.jizhang.mymoney;

public class GuideRefreshTask implements Runnable {

    public final GuideUIModel1 model;

    public GuideRefreshTask(GuideUIModel1 model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.updateListener.onUpdate(model);
    }
}

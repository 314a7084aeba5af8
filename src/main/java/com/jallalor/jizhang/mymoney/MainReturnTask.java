package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.ui.ac.MainNewActivity;

public class MainReturnTask implements Runnable {
    public final RecordEditPanel host;

    public MainReturnTask(RecordEditPanel host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Hides the content, finishes the other activities on ActivityStackManager, then opens
        // MainNewActivity and finishes the host.
        SystemUtils.makeGone(host.contentLayout);
        ActivityStackManager.finishOthers(host.activity);
        CollectionUtil.startActivityAndFinish(host.activity, MainNewActivity.class, true);
    }
}

/*
 * Calls triggerPingback and then saveInstalledApps on the scanner, in that order, on whichever
 * thread runs it.
 */
package com.jallalor.jizhang.mymoney;

public final class StepRunnable implements Runnable {
    public final AppScanner task;

    public StepRunnable(AppScanner AppScanner) {
        task = AppScanner;
    }

    @Override
    public final void run() {
        task.triggerPingback();
        task.saveInstalledApps();
    }
}

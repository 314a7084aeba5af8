/*
 * Runs the scanner's pingback and then saves its installed-app list, in that order, on whatever
 * thread runs it.
 */
package com.jallalor.jizhang.mymoney;

public final class ReloadRunnable implements Runnable {
    public final AppScanner owner;

    public ReloadRunnable(AppScanner appScanner) {
        this.owner = appScanner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.triggerPingback();
        this.owner.saveInstalledApps();
    }
}

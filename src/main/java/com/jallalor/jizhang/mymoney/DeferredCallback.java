/*
 * A Runnable that delivers its stored boolean to the watcher's listener through onStateChanged, so
 * the notification can be posted and run later.
 */
package com.jallalor.jizhang.mymoney;

public class DeferredCallback implements Runnable {
    public final StateMonitor.Watcher target;
    public final boolean value;

    public DeferredCallback(StateMonitor.Watcher target, boolean value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        this.target.listener.onStateChanged(this.value);
    }
}

/*
 * LifecycleListener whose start, stop and destroy callbacks all do nothing when invoked.
 */
package com.jallalor.jizhang.mymoney;

public class EmptyLifecycleListener implements LifecycleListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}

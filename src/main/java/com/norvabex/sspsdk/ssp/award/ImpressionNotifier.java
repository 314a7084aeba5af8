/*
 * Main-thread task that hands the owner's AdViewConfig to its listener once an impression is
 * reached.
 */
package com.norvabex.sspsdk.ssp.award;

public final class ImpressionNotifier implements Runnable {
    public final ImpressionView owner;

    public ImpressionNotifier(ImpressionView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            // 触发曝光
            owner.listener.onImpression(owner.impressionChecker);
        }
    }
}

package com.jallalor.jizhang.mymoney;

import java.util.List;

/**
 * Runnable that hands the loaded native ads to the loader's listener.
 */
public final class NativeAdLoadTask implements Runnable {
    public final NativeAdLoader loader;
    public final List ads;

    public NativeAdLoadTask(NativeAdLoader loader, List list) {
        this.loader = loader;
        this.ads = list;
    }

    @Override
    public final void run() {
        // Any throwable from the listener is swallowed, so a failing listener never escapes this
        // task.
        try {
            this.loader.listener.onNativeAdLoad(ads);
        } catch (Throwable e) {
        }
    }
}

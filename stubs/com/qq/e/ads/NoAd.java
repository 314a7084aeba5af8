/*
 * Part of the GDT (qq.e) ad SDK stand-in (not a class of the SDK): answers a load with "no ad" on the main thread.
 */
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public final class NoAd {
    public static final int CODE = 404;
    public static final String MSG = "no ad";

    public interface Sink {
        void onNoAD(AdError error);
    }

    private NoAd() {
    }

    public static void post(final Sink sink) {
        if (sink == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sink.onNoAD(new AdError(CODE, MSG));
            }
        });
    }
}

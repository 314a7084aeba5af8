/*
 * Part of the OneWay ad SDK stand-in (not a class of the SDK): answers a load with "no ad" on the main thread.
 */
package mobi.oneway.export.Ad;

import android.os.Handler;
import android.os.Looper;

import mobi.oneway.export.enums.OnewaySdkError;

final class NoAd {
    static final String MSG = "no ad";

    interface Sink {
        void onError(OnewaySdkError error, String msg);
    }

    private NoAd() {
    }

    static void post(final Sink sink) {
        if (sink == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sink.onError(OnewaySdkError.NO_AD, MSG);
            }
        });
    }
}

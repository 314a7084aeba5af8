/*
 * Stand-in for the LB ad SDK internal type unnamed.sd (obfuscated name as com.lb.lbsdk.ad writes it): the request
 * helper of every ad class. a() sends the request: with no server here it answers "no ad" through the e40
 * callback's onFailed, on the main thread, with a code listed in s20.Q; b() releases it.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class sd {
    public static final int NO_AD = 404;

    private final e40 callback;
    private boolean released;

    public sd(Activity activity, String adId, int adType, e40 callback) {
        this.callback = callback;
    }

    public void a() {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    callback.onFailed(NO_AD, "no ad");
                }
            }
        });
    }

    public void b() {
        released = true;
    }
}

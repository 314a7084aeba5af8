/*
 * Stand-in for the LB ad SDK internal type unnamed.ny (obfuscated name as com.lb.lbsdk.ad writes it): hands back a
 * main-thread handler, creating it when none is given.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ny {
    private ny() {
    }

    public static Handler a(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }
}

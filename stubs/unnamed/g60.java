/*
 * Stand-in for the LB ad SDK internal type unnamed.g60 (obfuscated name as com.lb.lbsdk.ad writes it): the SDK's
 * settings store. a(context) opens it; e(key) reads a stored timeout, 0 when none is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class g60 {
    private static SharedPreferences prefs;

    private g60() {
    }

    public static void a(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences("lb_sdk", Context.MODE_PRIVATE);
        }
    }

    public static int e(String key) {
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }
}

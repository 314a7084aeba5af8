/*
 * Stand-in for the LB ad SDK internal type unnamed.w10 (obfuscated name as com.lb.lbsdk.ad writes it): the network
 * check. a(context) records that the check ran; a() says whether there is a network, and answers true (the stand-in
 * needs none).
 */
package unnamed;

import android.content.Context;

public final class w10 {
    private static Context context;

    private w10() {
    }

    public static void a(Context ctx) {
        context = ctx;
    }

    public static boolean a() {
        return true;
    }
}

/*
 * Stand-in for the LB ad SDK internal type unnamed.y60 (obfuscated name as com.lb.lbsdk.ad writes it): the
 * interactive ad helper. a() and b(data) give its answer; with no server there is none.
 */
package unnamed;

import android.content.Context;

public class y60 {
    public y60(Context context, String adId, Object listener) {
    }

    public String a() {
        return null;
    }

    public String b(String data) {
        return null;
    }
}

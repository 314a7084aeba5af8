/*
 * Stand-in for the LB ad SDK internal type unnamed.t60 (obfuscated name as com.lb.lbsdk.ad writes it): reads the
 * SDK app id; none is configured here.
 */
package unnamed;

import android.content.Context;

public class t60 {
    public t60(Context context) {
    }

    public String a() {
        return "";
    }
}

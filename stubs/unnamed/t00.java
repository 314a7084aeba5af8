/*
 * Stand-in for the LB ad SDK internal type unnamed.t00 (obfuscated name as com.lb.lbsdk.ad writes it): the
 * parameter check before an interactive ad; -1 means the parameters are fine.
 */
package unnamed;

import android.content.Context;

public class t00 {
    public t00(Context context) {
    }

    public int b() {
        return -1;
    }
}

/*
 * Stand-in for the LB ad SDK internal type unnamed.lv (obfuscated name as com.lb.lbsdk.ad writes it): whether a
 * code is in a list.
 */
package unnamed;

public final class lv {
    private lv() {
    }

    public static boolean a(int code, int[] codes) {
        if (codes == null) {
            return false;
        }
        for (int c : codes) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }
}

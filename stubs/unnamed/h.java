/*
 * Stand-in for the LB ad SDK internal type unnamed.h (obfuscated name as com.lb.lbsdk.ad writes it): the empty-text
 * check.
 */
package unnamed;

public final class h {
    private h() {
    }

    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}

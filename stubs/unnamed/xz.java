/*
 * Stand-in for the LB ad SDK internal type unnamed.xz (obfuscated name as com.lb.lbsdk.ad writes it): joins two
 * parts into one key.
 */
package unnamed;

public final class xz {
    private xz() {
    }

    public static String a(String first, String second) {
        return first + "_" + second;
    }
}

/*
 * Stand-in for the LB ad SDK internal type unnamed.yd (obfuscated name as com.lb.lbsdk.ad writes it): whether an ad
 * id needs an SDK init before every load; with no config here, none does.
 */
package unnamed;

public final class yd {
    private yd() {
    }

    public static boolean b(String adId) {
        return false;
    }
}

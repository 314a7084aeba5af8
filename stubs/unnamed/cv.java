/*
 * Stand-in for the LB ad SDK internal type unnamed.cv (obfuscated name as com.lb.lbsdk.ad writes it): records that
 * an ad id was shown.
 */
package unnamed;

public final class cv {
    private cv() {
    }

    public static void a(String adId) {
    }
}

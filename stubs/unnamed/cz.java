/*
 * Stand-in for the LB ad SDK internal type unnamed.cz (obfuscated name as com.lb.lbsdk.ad writes it): the single
 * feed ad events LbInfoFlowSingleAd receives.
 */
package unnamed;

public interface cz extends u00 {
    void onAdReady(u70 ad);
}

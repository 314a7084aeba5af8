/*
 * Stand-in for the LB ad SDK internal type unnamed.o10 (obfuscated name as com.lb.lbsdk.ad writes it): the splash
 * ad events LbSplashAd receives.
 */
package unnamed;

public interface o10 extends u00 {
    void onAdLoaded();

    void onAdSkip();

    void onAdTimeOver();
}

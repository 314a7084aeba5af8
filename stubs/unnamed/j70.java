/*
 * Stand-in for the LB ad SDK internal type unnamed.j70 (obfuscated name as com.lb.lbsdk.ad writes it): the single
 * draw video ad events LbDrawVideoSingleAd receives.
 */
package unnamed;

public interface j70 extends u00 {
    void onAdReady(l00 ad);

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}

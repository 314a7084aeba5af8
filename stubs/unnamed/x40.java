/*
 * Stand-in for the LB ad SDK internal type unnamed.x40 (obfuscated name as com.lb.lbsdk.ad writes it): the ad
 * events the class implementing it receives.
 */
package unnamed;

public interface x40 {
    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onNoAd(int code, String msg);
}

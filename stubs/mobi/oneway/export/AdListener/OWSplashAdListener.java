/*
 * Stand-in for the OneWay ad SDK's splash listener (mobi.oneway.export.AdListener.OWSplashAdListener), as the app
 * implements it.
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

public interface OWSplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFinish();

    void onAdError(OnewaySdkError error, String msg);
}

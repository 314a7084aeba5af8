/*
 * Part of the LB ad SDK stand-in (com.lb.lbsdk.ad.i, not in the tree; the name is the stand-in's own): the calls
 * unnamed.v10 makes on every ad listener of com.lb.lbsdk.ad, which all extend it.
 */
package com.lb.lbsdk.ad.i;

public interface LbAdListener {
    void onNoAd(int code);

    void onNoNetwork();

    void onAdClick();

    void onAdShow();
}

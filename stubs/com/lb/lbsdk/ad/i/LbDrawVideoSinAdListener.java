/*
 * Stand-in for the LB ad SDK listener com.lb.lbsdk.ad.i.LbDrawVideoSinAdListener, not in the tree: the calls
 * com.lb.lbsdk.ad makes on it.
 */
package com.lb.lbsdk.ad.i;

public interface LbDrawVideoSinAdListener extends LbAdListener {
    void onAdReady();

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}

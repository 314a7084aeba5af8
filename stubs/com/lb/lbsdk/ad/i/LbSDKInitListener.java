/*
 * Stand-in for the LB ad SDK listener com.lb.lbsdk.ad.i.LbSDKInitListener, not in the tree: the calls
 * com.lb.lbsdk.ad makes on it.
 */
package com.lb.lbsdk.ad.i;

public interface LbSDKInitListener {
    void onInitSuccess();

    void onInitFail(int code);
}

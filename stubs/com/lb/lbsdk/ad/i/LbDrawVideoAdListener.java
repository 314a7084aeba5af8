/*
 * Stand-in for the LB ad SDK listener com.lb.lbsdk.ad.i.LbDrawVideoAdListener, not in the tree: the calls
 * com.lb.lbsdk.ad makes on it.
 */
package com.lb.lbsdk.ad.i;

import android.view.View;

import java.util.List;

public interface LbDrawVideoAdListener extends LbAdListener {
    void onAdSuccess(List<View> views);

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}

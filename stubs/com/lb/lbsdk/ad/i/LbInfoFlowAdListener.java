/*
 * Stand-in for the LB ad SDK listener com.lb.lbsdk.ad.i.LbInfoFlowAdListener, not in the tree: the calls
 * com.lb.lbsdk.ad makes on it.
 */
package com.lb.lbsdk.ad.i;

import android.view.View;

import java.util.List;

public interface LbInfoFlowAdListener extends LbAdListener {
    void onAdSuccess(List<View> views);
}

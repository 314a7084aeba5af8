/*
 * Stand-in for the QY ssp SDK's reward video screen (com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity), not in
 * the tree: the class the SDK code in the tree starts and the static listener it hands over (field name as the
 * code writes it); an empty activity.
 */
package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;

import com.norvabex.sspsdk.IQyRewardVideoAd;

public class QyTrueViewActivity extends Activity {
    public static IQyRewardVideoAd.IAdInteractionListener A;
}

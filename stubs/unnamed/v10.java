/*
 * Stand-in for the LB ad SDK internal type unnamed.v10 (obfuscated name as com.lb.lbsdk.ad writes it): the base of
 * the ad classes: the fields they share and the checks and listener calls they make.
 */
package unnamed;

import android.app.Activity;

import com.lb.lbsdk.ad.i.LbAdListener;

public class v10 {
    public Activity mAdActivity;
    public String mSelfAdId;
    public int mAdType;
    public boolean mAutoShow;
    public boolean mExcluded;
    public boolean mInternet;

    public boolean haveInternet(LbAdListener listener) {
        if (!mInternet && listener != null) {
            listener.onNoNetwork();
        }
        return mInternet;
    }

    public int checkState() {
        Integer state = me_2.i1.get(me_2.u1);
        return state != null ? state : 90000100;
    }

    public boolean checkParams(Activity activity, String adId) {
        return activity != null && !h.a(adId);
    }

    public boolean isValied() {
        return mAdActivity != null && !mAdActivity.isFinishing();
    }

    public boolean contains(int code, int[] codes) {
        return lv.a(code, codes);
    }

    public void onNoAd(LbAdListener listener, int code) {
        if (listener != null) {
            listener.onNoAd(code);
        }
    }

    public void onAdClick(LbAdListener listener) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void onAdShow(LbAdListener listener) {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}

/*
 * Requests an interactive ad. requestHuDAd() checks the network flag, the activity and ad id, the
 * state stored in me_2.i1 under me_2.u1, and a code from a new t00 helper, then calls
 * mCommuHelper.a(). Replies come back through onSuccess and onFailed. Each passes a result from
 * mLbAdHelperHuD to the listener's onSuccess only when that result is non-empty and starts with
 * nv.u. mLimit lets setNoAdLisEvent deliver one no-ad code per request, while onNoAd is not gated.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.lb.lbsdk.ad.i.LbHuDAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.h;
import unnamed.lv;
import unnamed.me_2;
import unnamed.nv;
import unnamed.s20;
import unnamed.sd;
import unnamed.t00;
import unnamed.w10;
import unnamed.y60;

/**
 * 互动
 */

public class LbHuDongAd implements e40 {
    public Activity mAdActivity;
    public String mSelfAdId;
    public LbHuDAdListener mLbHuDAdListener;
    public y60 mLbAdHelperHuD;
    /**
     * Sampled in the constructor and in onFailed; onSuccess and requestHuDAd read the stored value
     * without sampling again.
     */
    public boolean mInternet;
    public sd mCommuHelper;
    public AtomicBoolean mLimit = new AtomicBoolean(false);

    public LbHuDongAd(Activity activity, String adId, LbHuDAdListener lbHuDAdListener) {
        this.mAdActivity = activity;
        this.mSelfAdId = adId;
        this.mLbHuDAdListener = lbHuDAdListener;
        this.mLbAdHelperHuD = new y60(mAdActivity, mSelfAdId, mLbHuDAdListener);
        this.mCommuHelper = new sd(mAdActivity, this.mSelfAdId, 15, this);
        w10.a(mAdActivity);
        mInternet = w10.a();
    }

    /**
     * Ungated no-ad report, used only when the activity or ad id check fails.
     */
    private synchronized void onNoAd(int code) {
        if (mLbHuDAdListener != null) {
            mLbHuDAdListener.onNoAd(code);
        }
    }

    private synchronized void setNoAdLisEvent(int code) {
        if (!mLimit.get()) {
            if (mLbHuDAdListener != null) {
                mLbHuDAdListener.onNoAd(code);
            }
            mLimit.set(true);
        }

    }


    /**
     * Codes listed in s20.Q end the request. Otherwise the result of mLbAdHelperHuD.a() is
     * forwarded only if it is non-empty and starts with nv.u; any other result produces no
     * callback.
     */
    @Override
    public void onFailed(int code, String msg) {
        w10.a(mAdActivity);
        mInternet = w10.a();
        if (!mInternet) {
            if (mLbHuDAdListener != null) {
                mLbHuDAdListener.onNoNetwork();
            }
            return;
        }
        //属于此方法的返回码
        if (contains(code, s20.Q)) {
            setNoAdLisEvent(code);
            return;
        }
        String result = mLbAdHelperHuD.a();

        if (!TextUtils.isEmpty(result) && result.startsWith(nv.u)) {
            if (mLbHuDAdListener != null) {
                mLbHuDAdListener.onSuccess(result);
            }
        }

    }

    @Override
    public void onSuccess(String data) {
        //断网时回调无网络
        if (!mInternet) {
            if (mLbHuDAdListener != null) {
                mLbHuDAdListener.onNoNetwork();
            }
            return;
        }
        // The same prefix rule applies here; a result that fails it gives the listener no
        // callback.
        String loadData = mLbAdHelperHuD.b(data);
        if (!TextUtils.isEmpty(loadData) && loadData.startsWith(nv.u)) {
            if (mLbHuDAdListener != null) {
                mLbHuDAdListener.onSuccess(loadData);
            }
        }
    }

    /**
     * Linear scan; an empty array yields false.
     */
    public boolean contains(int code, int[] codes) {
        for (int c : codes) {
            if (c == code) return true;
        }
        return false;
    }

    public void release() {
        if (mCommuHelper == null) return;
        try {
            mCommuHelper.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the stored network flag, so this reports no network until the constructor or onFailed
     * has sampled a connected state.
     */
    public void requestHuDAd() {
        //断网时回调无网络
        if (!mInternet) {
            if (mLbHuDAdListener != null) {
                mLbHuDAdListener.onNoNetwork();
            }
            return;
        }
        mLimit.set(false);
        boolean a = mAdActivity != null && !h.a(mSelfAdId);
        if (!a) {
            onNoAd(700000000);
            return;
        } else {
            Integer st = me_2.i1.get(me_2.u1);
            // A missing entry counts as 90000005, which differs from 90000100, so an absent state
            // ends the request.
            int state = st != null ? st : 90000005;
            if (90000100 != state) {
                setNoAdLisEvent(state);
                return;
            }

        }

        // The t00 code counts only when lv.a(parmCode, s20.Q) is true; otherwise it resets to -1
        // and the request goes ahead.
        int parmCode = -1;
        if (mAdActivity != null) {
            t00 loadAdHelper = new t00(mAdActivity);
            parmCode = loadAdHelper.b();
            if (!lv.a(parmCode, s20.Q)) {
                parmCode = -1;
            }
        }
        if (parmCode != -1) {
            setNoAdLisEvent(parmCode);
            return;
        }
        // Cleared again just before the request.
        mLimit.set(false);
        this.mCommuHelper.a();
    }

}

/*
 * Loads info-flow ads without a container and hands the rendered views to the listener. load()
 * checks network, parameters, state, validity and mLbAdHelper.b(), may run LBSDK.init first, and
 * then loadDetail() calls mCommuHelper.a(). onSuccess builds the ad with mLbAdHelper.b(data),
 * passes mAdNum to it when it is a y30, and calls c(). The views then arrive through onAdSuccess.
 * mLimit lets setNoAdLisEvent deliver one no-ad code per load.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lb.lbsdk.ad.i.LbInfoFlowAdListener;
import com.lb.lbsdk.ad.i.LbSDKInitListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.g60;
import unnamed.j00;
import unnamed.l40;
import unnamed.p70;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.v10;
import unnamed.w10;
import unnamed.y30;
import unnamed.yd;

/**
 * 信息流渲染广告
 */
public class LbInfoFlowAd extends v10 implements j00, e40 {
    public LbInfoFlowAdListener mLbInfoFlowAdListener;
    public l40 mLbAdHelper;
    public sd mCommuHelper;
    public t60 mIAppIdHelper;
    /**
     * Replaced by each onSuccess, possibly with null; release() acts on it only when it is
     * non-null.
     */
    public p70 mIAd;
    public boolean mOpenEveryInit;
    public AtomicBoolean mLimit = new AtomicBoolean(false);

    public LbInfoFlowAd(Activity context, String adId, LbInfoFlowAdListener lbInfoFlowAdListener) {
        this.mAdActivity = context;
        this.mSelfAdId = adId;
        this.mAdType = 16;
        this.mLbInfoFlowAdListener = lbInfoFlowAdListener;
        this.mAutoShow = false;
        this.mExcluded = false;
        this.mCommuHelper = new sd(mAdActivity, this.mSelfAdId, this.mAdType, this);
        // The container argument is null because views are returned through onAdSuccess rather
        // than placed by the helper.
        this.mLbAdHelper = new l40(mAdActivity, mSelfAdId, mAdType, null, mLbInfoFlowAdListener, this, mAutoShow, mExcluded);
        w10.a(mAdActivity);
        mInternet = w10.a();
        mIAppIdHelper = new t60(context);
    }

    //设置广告条数，默认一条
    public int mAdNum = 1;

    /**
     * No range check: zero or negative counts are passed unchanged to y30.a.
     */
    public void adNums(int num) {
        this.mAdNum = num;
    }

    /**
     * Reached from load() or from the init-success callback. It repeats the ad-id, network and
     * state checks because init can finish later.
     */
    final void loadDetail() {
        if (TextUtils.isEmpty(this.mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }

        boolean internet = haveInternet(mLbInfoFlowAdListener);
        if (!internet) return;
        int state = checkState();
        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }
        // Clears the gate right before the request, so a code sent on an earlier attempt cannot
        // silence this one.
        mLimit.set(false);
        this.mCommuHelper.a();
    }

    @Override
    public void onSuccess(String data) {
        if (TextUtils.isEmpty(data)) {
            setNoAdLisEvent(100003);
            return;
        }
        mIAd = mLbAdHelper.b(data);
        // A null ad ends here with no listener callback.
        if (mIAd == null) return;
        if (mIAd instanceof y30) {
            y30 lbInfoFlowAd = (y30) mIAd;
            lbInfoFlowAd.a(mAdNum);
        }
        // mAdNum is applied before c() so a y30 ad already has its count when c() runs.
        mIAd.c();
    }

    @Override
    public void onAdSuccess(List<View> data) {
        if (mLbInfoFlowAdListener != null) {
            mLbInfoFlowAdListener.onAdSuccess(data);
        }

    }

    @Override
    public void onAdShow() {
        onAdShow(mLbInfoFlowAdListener);
    }

    @Override
    public void onAdClick() {
        onAdClick(mLbInfoFlowAdListener);
    }

    @Override
    public void onAdClose() {

    }

    /**
     * Connectivity is sampled again first. Codes in s20.Q end the load, and any other code is
     * handed to mLbAdHelper.a().
     */
    @Override
    public void onFailed(int code, String msg) {
        w10.a(mAdActivity);
        mInternet = w10.a();
        boolean internet = haveInternet(mLbInfoFlowAdListener);
        if (!internet) return;
        //属于此方法的返回码
        if (contains(code, s20.Q)) {
            setNoAdLisEvent(code);
            return;
        }

        mLbAdHelper.a();
    }

    /**
     * Not gated by mLimit, so it can report after setNoAdLisEvent has fired.
     */
    @Override
    public void onNoAd(int code, String msg) {
        onNoAd(mLbInfoFlowAdListener, code);
    }

    /**
     * Synchronized entry point. Parameter failures (700000000) and validity failures (800000000)
     * call onNoAd directly and bypass the gate; state, helper and init failures go through
     * setNoAdLisEvent.
     */
    public synchronized void load() {
        boolean internet = haveInternet(mLbInfoFlowAdListener);
        if (!internet) return;
        mLimit.set(false);
        boolean check = checkParams(mAdActivity, mSelfAdId);
        if (!check) {
            onNoAd(mLbInfoFlowAdListener, 700000000);
            return;
        }
        int state = checkState();
        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }
        boolean isLimt = isValied();
        if (!isLimt) {
            onNoAd(mLbInfoFlowAdListener, 800000000);
            return;
        }
        int permStr = mLbAdHelper.b();
        if (permStr != -1) {
            setNoAdLisEvent(permStr);
            return;
        }
        g60.a(mAdActivity);
        // When yd.b(mSelfAdId) is true, LBSDK.init runs again with the stored app id before each
        // load; an empty app id ends with 100000900.
        mOpenEveryInit = yd.b(mSelfAdId);
        if (!mOpenEveryInit) {
            loadDetail();
            return;
        }
        String appId = mIAppIdHelper.a();
        if (TextUtils.isEmpty(appId)) {
            setNoAdLisEvent(100000900);
            return;
        }
        LBSDK.init(mAdActivity.getApplicationContext(), appId, new LbSDKInitListener() {
            @Override
            public void onInitFail(int code) {
                setNoAdLisEvent(code);
            }

            @Override
            public void onInitSuccess() {
                loadDetail();
            }
        });
    }

    /**
     * Synchronized on the instance like load(), so the check and set of mLimit cannot interleave
     * with another synchronized caller.
     */
    final synchronized void setNoAdLisEvent(int code) {
        if (!mLimit.get()) {
            onNoAd(mLbInfoFlowAdListener, code);
            mLimit.set(true);
        }

    }

    /**
     * One try block: a throwable from mIAd.e() skips mCommuHelper.b() and is printed, never
     * propagated.
     */
    public void release() {
        try {
            if (mIAd != null) {
                mIAd.e();
            }
            if (mCommuHelper != null) {
                mCommuHelper.b();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

/*
 * Wraps one draw-video ad shown in a caller-supplied container. load() runs a chain of gates:
 * network, parameters, state, validity and mLbAdHelper.b(). It may first run LBSDK.init with the
 * stored app id, and then loadDetail() resets the per-load flags and calls mCommuHelper.a().
 * Replies arrive through the overridden callbacks: onSuccess passes the data to mLbAdHelper.d,
 * onAdReady stores the first non-null ad and tells the listener, and onFailed either reports the
 * code or calls mLbAdHelper.c(). show() should follow onAdReady and plays the ad 300 ms later
 * through ny.a(mHandler).
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lb.lbsdk.ad.i.LbDrawVideoSinAdListener;
import com.lb.lbsdk.ad.i.LbSDKInitListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.cv;
import unnamed.e40;
import unnamed.g60;
import unnamed.j70;
import unnamed.l00;
import unnamed.l40;
import unnamed.ny;
import unnamed.p70;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.v10;
import unnamed.w10;
import unnamed.yd;

public class LbDrawVideoSingleAd extends v10 implements e40, j70 {
    public ViewGroup mContainer;
    public boolean mOpenEveryInit;
    public t60 mIAppIdHelper;
    public LbDrawVideoSinAdListener mLbDrawVideoSinAdListener;
    public l40 mLbAdHelper;
    public sd mCommuHelper;
    public Handler mHandler;
    /**
     * 广告回调开关
     */
    public AtomicBoolean mLimit = new AtomicBoolean(false);
    /**
     * 广告渲染完成
     */
    public AtomicBoolean mIsReady = new AtomicBoolean(false);

    /**
     * Set by onSuccess from mLbAdHelper.d(data) and again by onAdReady; show() and release() act
     * on it only when it is non-null.
     */
    public p70 mIAd;

    /**
     * The helpers get mAdType, mAutoShow and mExcluded as primitive values, so changing these
     * fields after construction does not reach mCommuHelper or mLbAdHelper.
     */
    public LbDrawVideoSingleAd(Activity context, ViewGroup container, String adId, LbDrawVideoSinAdListener lbDrawVideoSinAdListener) {
        this.mAdActivity = context;
        this.mContainer = container;
        this.mSelfAdId = adId;
        this.mAdType = 7;
        this.mLbDrawVideoSinAdListener = lbDrawVideoSinAdListener;
        this.mAutoShow = false;
        this.mExcluded = true;
        // Bound to the main looper; show() posts its delayed runnable through it and release()
        // clears its queue.
        mHandler = new Handler(Looper.getMainLooper());
        this.mCommuHelper = new sd(mAdActivity, this.mSelfAdId, this.mAdType, this);
        this.mLbAdHelper = new l40(mAdActivity, mSelfAdId, mAdType, mContainer, mLbDrawVideoSinAdListener, this, mAutoShow, mExcluded);
        w10.a(mAdActivity);
        // mInternet is sampled here and sampled again only in onFailed.
        mInternet = w10.a();
        mIAppIdHelper = new t60(context);
    }

    /**
     * Close is not forwarded to the listener.
     */
    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdShow() {
        onAdShow(mLbDrawVideoSinAdListener);
    }

    @Override
    public void onAdClick() {
        onAdClick(mLbDrawVideoSinAdListener);
    }

    @Override
    public void onVideoPlay() {
        if (mLbDrawVideoSinAdListener != null) {
            mLbDrawVideoSinAdListener.onVideoPlay();
        }
    }

    @Override
    public void onVideoPause() {
        if (mLbDrawVideoSinAdListener != null) {
            mLbDrawVideoSinAdListener.onVideoPause();
        }
    }

    @Override
    public void onVideoComplete() {
        if (mLbDrawVideoSinAdListener != null) {
            mLbDrawVideoSinAdListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if (mLbDrawVideoSinAdListener != null) {
            mLbDrawVideoSinAdListener.onVideoError();
        }
    }

    /**
     * Replaces both flags with fresh instances, so a new load starts with no no-ad code sent and
     * no ad ready.
     */
    private void init() {
        this.mLimit = new AtomicBoolean(false);
        this.mIsReady = new AtomicBoolean(false);
    }

    /**
     * Second half of loading, reached from load() or from the init-success callback. It repeats
     * the ad-id, network and state checks because the init callback can come back after conditions
     * change.
     */
    final void loadDetail() {
        if (TextUtils.isEmpty(this.mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }
        boolean internet = haveInternet(mLbDrawVideoSinAdListener);
        if (!internet) return;
        int state = checkState();
        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }
        // init() must run before the request, or a code sent on an earlier attempt would keep
        // mLimit set and silence this one.
        init();
        this.mCommuHelper.a();
    }

    /**
     * Once-only gate: the first code reaches the listener and later ones are dropped until load() or
     * init() runs. Synchronized so two callbacks cannot both pass the check.
     */
    final synchronized void setNoAdLisEvent(int code) {
        if (!mLimit.get()) {
            onNoAd(this.mLbDrawVideoSinAdListener, code);
            mLimit.set(true);
        }
    }

    /**
     * Synchronized entry point. mLimit is cleared only after the network check passes. Parameter
     * failures (700000000) and validity failures (800000000) call onNoAd directly and bypass the
     * once-only gate.
     */
    public synchronized void load() {
        boolean internet = haveInternet(mLbDrawVideoSinAdListener);
        if (!internet) return;
        mLimit.set(false);
        boolean check = checkParams(mAdActivity, mSelfAdId);
        if (!check) {
            onNoAd(this.mLbDrawVideoSinAdListener, 700000000);
            return;
        }
        int state = checkState();
        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }
        boolean isLimt = isValied();
        if (!isLimt) {
            onNoAd(this.mLbDrawVideoSinAdListener, 800000000);
            return;
        }
        // mLbAdHelper.b() returns -1 when it has nothing to report; any other value ends the load
        // as the no-ad code.
        int permStr = mLbAdHelper.b();
        if (permStr != -1) {
            setNoAdLisEvent(permStr);
            return;
        }
        g60.a(mAdActivity);
        // When yd.b(mSelfAdId) is true, the SDK is initialised again with the stored app id before
        // each load. Otherwise the request goes straight to loadDetail().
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
     * Connectivity is sampled again first. Codes listed in s20.Q end the load with that code, and
     * any other code is handed to mLbAdHelper.c().
     */
    @Override
    public void onFailed(int code, String msg) {
        w10.a(mAdActivity);
        mInternet = w10.a();
        boolean internet = haveInternet(mLbDrawVideoSinAdListener);
        if (!internet) return;
        if (contains(code, s20.Q)) {
            setNoAdLisEvent(code);
        } else {
            mLbAdHelper.c();
        }
    }

    /**
     * Not gated by mLimit, so this code can reach the listener even after setNoAdLisEvent has
     * already fired.
     */
    @Override
    public void onNoAd(int code, String msg) {
        onNoAd(mLbDrawVideoSinAdListener, code);
    }

    /**
     * Empty data ends the load with 100003. Otherwise the parsed ad is stored, and the listener
     * hears onAdReady only later.
     */
    @Override
    public void onSuccess(String data) {
        if (TextUtils.isEmpty(data)) {
            setNoAdLisEvent(100003);
            return;
        }
        mIAd = mLbAdHelper.d(data);
        g60.a(mAdActivity);
        cv.a(mSelfAdId);
    }

    /**
     * Takes only the first call of a load that brings a non-null ad. A null ad still overwrites
     * mIAd but leaves mIsReady false, so a later call can succeed.
     */
    @Override
    public void onAdReady(l00 iAd) {
        if (!mIsReady.get()) {
            this.mIAd = iAd;
            if (iAd != null) {
                if (mLbDrawVideoSinAdListener != null) {
                    mLbDrawVideoSinAdListener.onAdReady();
                }
                mIsReady.set(true);
            }
        }
    }

    /**
     * The three steps share one try block: a throwable in one step skips the rest and is printed,
     * never propagated.
     */
    public void release() {
        try {
            if (mIAd != null) {
                mIAd.e();
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (mCommuHelper != null) {
                mCommuHelper.b();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * mIAd is checked now and again inside the runnable, because onAdReady can replace it, even
     * with null, during the 300 ms delay.
     */
    public void show() {
        if (mIAd == null) {
            setNoAdLisEvent(5000010);
        } else {
            ny.a(mHandler).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mIAd == null) {
                            setNoAdLisEvent(5000010);
                        } else {
                            // h() runs before d(). An exception from either is reported as 100003
                            // through the gate.
                            mIAd.h();
                            mIAd.d();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        setNoAdLisEvent(100003);
                    }
                }
            }, 300);
        }
    }


}

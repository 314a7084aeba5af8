/*
 * Drives one splash ad load. load() runs a chain of checks and may initialize LBSDK with an app id
 * first; loadDetail() then starts the request through mCommuHelper and posts a timeout on the main
 * thread. Results come back through onSuccess, onFailed and onNoAd, and display events come back
 * through the onAd* overrides, which pass them on to the LbSplashAdListener. Four AtomicBoolean
 * flags are shared by all these paths: setNoAdLisEvent reports a failure at most once per load,
 * onNext fires at most once, and the timeout stops mattering once the ad has responded.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lb.lbsdk.ad.i.LbSDKInitListener;
import com.lb.lbsdk.ad.i.LbSplashAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.g60;
import unnamed.l40;
import unnamed.me_2;
import unnamed.o10;
import unnamed.p70;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.v10;
import unnamed.w10;
import unnamed.xz;
import unnamed.yd;

public class LbSplashAd extends v10 implements o10, e40 {

    public ViewGroup mAdContainer;

    public LbSplashAdListener mLbSplashAdListener;

    public p70 mIAd;

    /**
     * Set once a failure is reported. After that, later failures, onNext and forwarded show, click
     * and skip events are dropped until load() or loadDetail() clears it.
     */
    public AtomicBoolean mLimit = new AtomicBoolean(false);
    /**
     * Set after the listener's onNext fires and never cleared here, so onNext reaches the listener
     * once per instance.
     */
    public AtomicBoolean mNext = new AtomicBoolean(false);
    /**
     * True once the timeout has been removed, so cancelCheckTask does its work only once per
     * loadDetail().
     */
    public AtomicBoolean mCancel = new AtomicBoolean(false);
    /**
     * True once the ad has given any event. From then on setNoAdLisEvent stays silent and the
     * timeout does not report.
     */
    public AtomicBoolean mReson = new AtomicBoolean(false);

    public Handler mHandler;

    public sd mCommuHelper;

    public l40 mLbAdHelper;

    public t60 mIAppIdHelper;

    public boolean mOpenEveryInit;

    /**
     * Milliseconds before mCheckOutTimeRun fires. It is fixed at construction.
     */
    public int mSplashOutTime;

    // Reports a timeout unless the ad has responded before the deadline.
    public Runnable mCheckOutTimeRun = new Runnable() {

        @Override
        public synchronized void run() {

            try {
                if (!mReson.get()) {
                    setNoAdLisEvent(110003);
                } else {
                    // The ad already responded, so the timeout only marks itself cancelled.
                    cancelCheckTask();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any error during the check still ends the load with code 100009, unless a
                // failure or response came first.
                setNoAdLisEvent(100009);
            }

        }
    };

    public LbSplashAd(Activity adActivity, ViewGroup splashAdContainer, String selfAdId,
                      LbSplashAdListener lbSplashAdListener) {

        this.mAdActivity = adActivity;
        this.mAdContainer = splashAdContainer;
        this.mSelfAdId = selfAdId;
        this.mAdType = 1;

        this.mLbSplashAdListener = lbSplashAdListener;

        this.mAutoShow = true;
        this.mExcluded = true;

        this.mCommuHelper = new sd(this.mAdActivity, this.mSelfAdId, this.mAdType, this);

        this.mLbAdHelper = new l40(this.mAdActivity, this.mSelfAdId, this.mAdType, this.mAdContainer,
                this.mLbSplashAdListener, this, this.mAutoShow, this.mExcluded);

        w10.a(this.mAdActivity);

        this.mInternet = w10.a();

        g60.a(this.mAdActivity);

        // The timeout is looked up per ad id in me_2.i1 under this key.
        String key = xz.a(this.mSelfAdId, me_2.I);

        int outTime = 6000;

        if (me_2.i1.containsKey(key)) {

            Integer t = me_2.i1.get(key);

            if (null != t) {
                outTime = t.intValue();
            }

        }

        // A stored -1 means the value is read from g60 instead. For example, g60.e returning 4000
        // gives 4000, while 2500 would drop to 6000 below.
        if (-1 == outTime) {
            outTime = g60.e(key);
        }

        // Timeouts below 3 seconds fall back to the 6 second default.
        mSplashOutTime = outTime >= 3000 ? outTime : 6000;

        mIAppIdHelper = new t60(this.mAdActivity);

        // Posting on the main looper runs the timeout on the UI thread, whatever thread loadDetail
        // is called from.
        this.mHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Several ad events call this; mCancel lets only the first one remove the pending timeout.
     */
    final synchronized void cancelCheckTask() {

        if (mCancel.get()) {
            return;
        }

        if (this.mHandler == null || this.mCheckOutTimeRun == null) {
            return;
        }

        try {
            this.mHandler.removeCallbacks(mCheckOutTimeRun);
            mCancel.set(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void loadDetail() {

        if (TextUtils.isEmpty(this.mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }

        if (!haveInternet(this.mLbSplashAdListener)) {
            return;
        }

        int state = checkState();

        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }

        // Clears the flags left by an earlier load so this request can report again.
        this.mLimit.set(false);
        this.mCancel.set(false);
        this.mReson.set(false);

        // Removing any earlier timeout before posting keeps at most one pending.
        if (this.mHandler != null && this.mCheckOutTimeRun != null) {
            this.mHandler.removeCallbacks(this.mCheckOutTimeRun);
        }

        this.mCommuHelper.a();

        if (this.mHandler == null) {
            this.mHandler = new Handler(Looper.getMainLooper());
        }

        // Posted after the request starts. If no event sets mReson within mSplashOutTime, code
        // 110003 is reported.
        this.mHandler.postDelayed(this.mCheckOutTimeRun, this.mSplashOutTime);

    }

    private synchronized void onNext() {

        if (this.mNext.get()) {
            return;
        }

        if (this.mLimit.get()) {
            return;
        }

        if (null == this.mLbSplashAdListener) {
            return;
        }

        this.mLbSplashAdListener.onNext();

        this.mNext.set(true);

    }

    /**
     * Reports only if no failure was reported yet and the ad has not responded; mLimit then blocks
     * further reports.
     */
    final synchronized void setNoAdLisEvent(int reason) {

        if (this.mLimit.get()) {
            return;
        }

        if (this.mReson.get()) {
            return;
        }

        onNoAd(this.mLbSplashAdListener, reason);

        this.mLimit.set(true);

    }

    /**
     * Each check fails fast, in order: parameters, the state code (90000100 means ready),
     * isValied, then mLbAdHelper.b(), which must return -1. Any other value from the last one
     * becomes the failure code.
     */
    public synchronized void load() {

        if (!haveInternet(this.mLbSplashAdListener)) {
            return;
        }

        this.mLimit.set(false);
        this.mReson.set(false);

        if (!checkParams(this.mAdActivity, this.mSelfAdId)) {

            onNoAd(this.mLbSplashAdListener, 700000000);

            return;

        }

        int state = checkState();

        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }

        if (!isValied()) {

            onNoAd(this.mLbSplashAdListener, 800000000);

            return;

        }

        state = this.mLbAdHelper.b();

        if (-1 != state) {
            setNoAdLisEvent(state);
            return;
        }

        g60.a(this.mAdActivity);

        // When yd.b is true the SDK is initialized before every load, and loadDetail runs only
        // from the success callback.
        this.mOpenEveryInit = yd.b(this.mSelfAdId);

        if (!this.mOpenEveryInit) {

            loadDetail();

            return;

        }

        String appId = this.mIAppIdHelper.a();

        if (TextUtils.isEmpty(appId)) {
            setNoAdLisEvent(100000900);
            return;
        }

        LBSDK.init(this.mAdActivity.getApplicationContext(), appId, new LbSDKInitListener() {

            @Override
            public void onInitSuccess() {
                loadDetail();
            }

            @Override
            public void onInitFail(int state) {
                setNoAdLisEvent(state);
            }

        });

    }

    @Override
    public void onAdLoaded() {

        // Only marks a response. The posted timeout stays queued until a display event cancels it
        // or it runs and cancels itself.
        if (!this.mReson.get()) {
            this.mReson.set(true);

        }

    }

    @Override
    public void onAdShow() {

        // Each display event cancels the timeout and marks a response before forwarding, so a late
        // timeout cannot report a failure after the ad appeared.
        cancelCheckTask();

        if (!this.mReson.get()) {
            this.mReson.set(true);
        }

        if (this.mLimit.get()) {
            return;
        }

        onAdShow(this.mLbSplashAdListener);

    }

    @Override
    public void onAdClose() {

        cancelCheckTask();

        if (!mReson.get()) {
            this.mReson.set(true);
        }

        if (this.mLimit.get()) {
            return;
        }

        // Close and time-over both end in onNext, which the listener sees only once.
        onNext();

    }

    @Override
    public void onAdClick() {

        cancelCheckTask();

        if (!this.mReson.get()) {
            this.mReson.set(true);
        }

        if (this.mLimit.get()) {
            return;
        }

        onAdClick(this.mLbSplashAdListener);

    }

    @Override
    public void onAdSkip() {

        cancelCheckTask();

        if (!mReson.get()) {
            this.mReson.set(true);
        }

        if (this.mLimit.get()) {
            return;
        }

        if (null == this.mLbSplashAdListener) {
            return;
        }

        this.mLbSplashAdListener.onAdSkip();

    }

    @Override
    public void onAdTimeOver() {

        cancelCheckTask();

        if (!mReson.get()) {
            this.mReson.set(true);
        }

        if (this.mLimit.get()) {
            return;
        }

        onNext();

    }

    @Override
    public void onSuccess(String ad) {

        // An empty response string counts as no ad, with code 100003.
        if (TextUtils.isEmpty(ad)) {
            setNoAdLisEvent(100003);
            return;
        }

        this.mIAd = this.mLbAdHelper.d(ad);

    }

    @Override
    public void onFailed(int code, String failedMessage) {

        // Connectivity is read again first, so haveInternet judges the current state.
        w10.a(this.mAdActivity);

        this.mInternet = w10.a();

        if (!haveInternet(this.mLbSplashAdListener)) {
            return;
        }

        // Codes in s20.Q end the load; other codes go to mLbAdHelper.c().
        if (contains(code, s20.Q)) {
            setNoAdLisEvent(code);
            return;
        }

        this.mLbAdHelper.c();

    }

    @Override
    public void onNoAd(int code, String noAdMessage) {

        cancelCheckTask();

        setNoAdLisEvent(code);

    }

    public synchronized void release() {

        try {

            if (null != this.mIAd) {
                this.mIAd.e();
            }

            if (null != this.mHandler) {
                // Passing null clears the timeout and anything else posted on this handler.
                this.mHandler.removeCallbacksAndMessages(null);
            }

            if (null != this.mCommuHelper) {
                this.mCommuHelper.b();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}

/*
 * Loads a text-link ad. It follows the same flow as the splash ad but has no timeout: load()
 * checks connectivity and mLbAdHelper.b(), may initialize LBSDK with an app id, and loadDetail()
 * starts the request through mCommuHelper. The response goes to mLbAdHelper.d, failures go through
 * setNoAdLisEvent, and show and click events are passed to the LbTextLinkListener. A single mLimit
 * flag limits failure reports to one per load.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lb.lbsdk.ad.i.LbSDKInitListener;
import com.lb.lbsdk.ad.i.LbTextLinkListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.g60;
import unnamed.l40;
import unnamed.p70;
import unnamed.r50;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.v10;
import unnamed.w10;
import unnamed.yd;

public class LbTextLinkAd extends v10 implements e40, r50 {

    public ViewGroup mContainer;

    public LbTextLinkListener mLbTextLinkListener;

    public p70 mIAd;

    /**
     * Set once a failure is reported; later failures are dropped until load() or loadDetail()
     * clears it. It does not block show or click forwarding.
     */
    public AtomicBoolean mLimit = new AtomicBoolean(false);

    public t60 mIAppIdHelper;

    public sd mCommuHelper;

    public l40 mLbAdHelper;

    public boolean mOpenEveryInit;

    public LbTextLinkAd(Activity adActivity, ViewGroup textLinkAdContainer, String selfAdId,
                        LbTextLinkListener lbTextLinkListener) {

        this.mAdActivity = adActivity;
        this.mContainer = textLinkAdContainer;
        this.mSelfAdId = selfAdId;
        // This type code is passed to both helpers built below.
        this.mAdType = 10;

        this.mLbTextLinkListener = lbTextLinkListener;

        this.mAutoShow = true;
        this.mExcluded = true;

        this.mCommuHelper = new sd(this.mAdActivity, this.mSelfAdId, this.mAdType, this);

        this.mLbAdHelper = new l40(this.mAdActivity, this.mSelfAdId, this.mAdType, this.mContainer,
                this.mLbTextLinkListener, this, this.mAutoShow, this.mExcluded);

        w10.a(this.mAdActivity);

        // Read once here; onFailed reads connectivity again.
        this.mInternet = w10.a();

        this.mIAppIdHelper = new t60(this.mAdActivity);

    }

    final void loadDetail() {

        if (TextUtils.isEmpty(this.mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }

        if (!haveInternet(this.mLbTextLinkListener)) {
            return;
        }

        int state = checkState();

        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }

        // Allows failure reporting again for this request.
        this.mLimit.set(false);

        this.mCommuHelper.a();

    }

    final synchronized void setNoAdLisEvent(int reason) {

        if (this.mLimit.get()) {
            return;
        }

        onNoAd(this.mLbTextLinkListener, reason);

        this.mLimit.set(true);

    }

    public synchronized void load() {

        if (!haveInternet(this.mLbTextLinkListener)) {
            return;
        }

        this.mLimit.set(false);

        int state = this.mLbAdHelper.b();

        // Any result other than -1 is reported as the failure code.
        if (-1 != state) {
            setNoAdLisEvent(state);
            return;
        }

        g60.a(this.mAdActivity);

        // When true, LBSDK.init runs before every load and loadDetail waits for its success
        // callback.
        this.mOpenEveryInit = yd.b(this.mSelfAdId);

        if (!this.mOpenEveryInit) {

            loadDetail();

            return;
        }

        String appId = this.mIAppIdHelper.a();

        // Without an app id the init cannot run, so the load fails with 100000900.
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
    public void onSuccess(String ad) {

        // An empty response counts as no ad, with code 100003.
        if (TextUtils.isEmpty(ad)) {
            setNoAdLisEvent(100003);
            return;
        }

        this.mIAd = this.mLbAdHelper.d(ad);

    }

    @Override
    public void onFailed(int code, String failedMessage) {

        // Connectivity is read again before deciding. Codes listed in s20.Q end the load; others
        // go to mLbAdHelper.c().
        w10.a(this.mAdActivity);

        this.mInternet = w10.a();

        if (!haveInternet(this.mLbTextLinkListener)) {
            return;
        }

        if (contains(code, s20.Q)) {
            setNoAdLisEvent(code);
            return;
        }

        this.mLbAdHelper.c();

    }

    @Override
    public void onNoAd(int code, String noAdMessage) {
        setNoAdLisEvent(code);
    }

    @Override
    public void onAdShow() {
        onAdShow(this.mLbTextLinkListener);
    }

    @Override
    public void onAdClick() {
        onAdClick(this.mLbTextLinkListener);
    }

    /**
     * Close events are not handled for text links.
     */
    @Override
    public void onAdClose() {

    }

    /**
     * Destroys the ad if one was built, then calls mCommuHelper.b(). Any error is printed and
     * swallowed.
     */
    public void release() {

        try {
            if (null != this.mIAd) {
                this.mIAd.e();
            }

            if (null != this.mCommuHelper) {
                this.mCommuHelper.b();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}

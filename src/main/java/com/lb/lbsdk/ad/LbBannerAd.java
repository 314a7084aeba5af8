/*
 * Runs one banner ad request for an Activity and a container view. load runs a chain of guards:
 * network, parameters, SDK state, validity and helper config. It then optionally initialises LBSDK
 * with an id from mIAppIdHelper, and loadDetail repeats key guards before starting the request
 * through mCommuHelper. The onSuccess, onNoAd and onFailed callbacks either hand a response to
 * mLbAdHelper or report a no-ad code, and show and click events are forwarded to
 * mLbBannerAdListener. load, loadDetail and setNoAdLisEvent share mLimit, so each request reports
 * at most one no-ad through setNoAdLisEvent. Call release once the ad is no longer needed.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lb.lbsdk.ad.i.LbBannerAdListener;
import com.lb.lbsdk.ad.i.LbSDKInitListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.g60;
import unnamed.l40;
import unnamed.p70;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.v10;
import unnamed.w10;
import unnamed.x40;
import unnamed.yd;

/**
 * banner广告
 *
 */

public class LbBannerAd extends v10 implements e40, x40 {

    /**
     * 广告容器
     */
    public ViewGroup mContainer;
    /**
     * 请求控制次数，返回广告成功一次，或者无广告返回一次就不需要再回调了
     */
    public AtomicBoolean mLimit = new AtomicBoolean(false);
    /**
     * 是否每次加载都需要初始化SDK
     */
    public boolean mOpenEveryInit;
    /**
     * 广告位请求帮助类
     */
    public l40 mLbAdHelper;
    /**
     * 工具包帮助类
     */
    public sd mCommuHelper;
    /**
     * 代理的广告实现类
     */
    public p70 mIAd;
    /**
     * 获取SDKID帮助类
     */
    public t60 mIAppIdHelper;
    /**
     * 广告监听器
     */
    public LbBannerAdListener mLbBannerAdListener;

    /**
     * Type 4, auto-show on and mExcluded off are set before the helpers are built, because sd and
     * l40 take these values as constructor arguments. Changing the fields later does not reach
     * those helpers.
     */
    public LbBannerAd(Activity mActivity, String adId, ViewGroup container, LbBannerAdListener listener) {
        this.mAdActivity = mActivity;
        this.mContainer = container;
        this.mSelfAdId = adId;
        this.mAdType = 4;
        this.mLbBannerAdListener = listener;
        this.mAutoShow = true;
        this.mExcluded = false;
        this.mCommuHelper = new sd(mActivity, adId, mAdType, this);

        mLbAdHelper = new l40(mAdActivity, mSelfAdId, mAdType, mContainer, mLbBannerAdListener, LbBannerAd.this, mAutoShow, mExcluded);

        // Network state is read into mInternet here. load and loadDetail never reassign it; only
        // onFailed does.
        w10.a(mAdActivity);
        mInternet = w10.a();

        mIAppIdHelper = new t60(mActivity);
    }

    /***
     * 广告加载请求
     */
    public synchronized void load() {
        // Clearing mLimit first lets this request report a no-ad even if the previous request
        // already did.
        mLimit.set(false);

        if (!haveInternet(mLbBannerAdListener)) {
            return;
        }

        if (!checkParams(mAdActivity, mSelfAdId)) {
            // This goes to onNoAd directly, so the code 700000000 bypasses mLimit and does not
            // mark the request as reported.
            onNoAd(mLbBannerAdListener, 700000000);
            return;
        }

        //sdk是否可用
        int state = checkState();
        // Only 90000100 means usable. Any other state value is itself passed on as the no-ad code.
        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }

        if (!isValied()) {
            onNoAd(mLbBannerAdListener, 800000000);
            return;
        }

        //检测帮助类配置
        int checkCode = mLbAdHelper.b();
        // -1 means the helper configuration passed. Any other value is the error code sent to the
        // listener.
        if (-1 != checkCode) {
            setNoAdLisEvent(checkCode);
            return;
        }


        g60.a(mAdActivity);
        //是否每次都需要初始化SDK
        mOpenEveryInit = yd.b(mSelfAdId);
        // When per-load init is off, the request goes straight to loadDetail. Otherwise LBSDK.init
        // runs first, and loadDetail runs only from onInitSuccess.
        if (!mOpenEveryInit) {
            loadDetail();
            return;
        }

        String lbSdkId = mIAppIdHelper.a();
        // Without an SDK id the init cannot run, so the request ends with 100000900.
        if (TextUtils.isEmpty(lbSdkId)) {
            setNoAdLisEvent(100000900);
            return;
        }

        LBSDK.init(mAdActivity.getApplicationContext(), lbSdkId, new LbSDKInitListener() {
            @Override
            public void onInitSuccess() {
                loadDetail();
            }

            @Override
            public void onInitFail(int code) {
                setNoAdLisEvent(code);
            }
        });
    }

    /**
     * 真实加载进入，这里再做多一层广告位的检查
     */
    final void loadDetail() {

        // The network and state checks are repeated because loadDetail can also be entered later
        // from the init callback.
        if (TextUtils.isEmpty(mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }

        //是否有网络
        if (!haveInternet(mLbBannerAdListener)) {
            return;
        }

        //sdk是否可用
        int sdCardState = checkState();
        if (90000100 != sdCardState) {
            setNoAdLisEvent(sdCardState);
            return;
        }

        // mLimit is cleared at the start of load() and again here, just before the request, so
        // each request reports at most one no-ad.
        mLimit.set(false);
        mCommuHelper.a();
    }

    /**
     * 无广告事件返回，每次请求只回调一次
     *
     * @param errorCode 错误码
     */
    final synchronized void setNoAdLisEvent(int errorCode) {
        //广告未返回后请求再次没有广告了
        if (!mLimit.get()) {
            // Example: failures with 100003 and then 1000009 in one request produce a single
            // onNoAd(100003). The second code is dropped until load or loadDetail clears mLimit.
            onNoAd(mLbBannerAdListener, errorCode);
            mLimit.set(true);
        }
    }


    /**
     * 请求广告成功返回 真实广告拉取
     *
     * @param response
     */
    @Override
    public void onSuccess(String response) {

        if (TextUtils.isEmpty(response)) {
            setNoAdLisEvent(100003);
            return;
        }

        // A non-empty response is handed to mLbAdHelper.d. The p70 it returns is kept so that
        // release can act on it.
        mIAd = mLbAdHelper.d(response);
    }

    @Override
    public void onNoAd(int erroCode, String info) {
        setNoAdLisEvent(erroCode);
    }

    @Override
    public void onFailed(int code, String info) {

        // Network state is re-read first, so a failure with no connection returns here instead of
        // falling through to mLbAdHelper.c().
        w10.a(mAdActivity);
        mInternet = w10.a();
        //是否有网络
        if (!haveInternet(mLbBannerAdListener)) {
            return;
        }

        // Codes listed in s20.Q end the request as a no-ad. Any other code goes to
        // mLbAdHelper.c().
        if (contains(code, s20.Q)) {
            setNoAdLisEvent(code);
        } else {
            mLbAdHelper.c();
        }

    }


    /**
     * 释放广告中的资源和对象
     */
    public void release() {
        // Any Throwable from the cleanup calls is printed and swallowed, so release never throws.
        // mIAd stays null until onSuccess assigns it.
        try {
            if (mIAd != null) {
                mIAd.e();
            }
            if (null != mCommuHelper) {
                mCommuHelper.b();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdShow() {
        onAdShow(mLbBannerAdListener);
    }

    @Override
    public void onAdClick() {
        onAdClick(mLbBannerAdListener);
    }

    /**
     * Close events are not forwarded to the listener.
     */
    @Override
    public void onAdClose() {

    }

}

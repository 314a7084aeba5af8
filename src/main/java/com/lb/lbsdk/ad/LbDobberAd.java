/*
 * Runs one ad request of type 9 for an Activity and a container view, with mExcluded set to true.
 * load checks the network and the helper configuration, then optionally initialises LBSDK with an
 * id from mIAppIdHelper. loadDetail then checks the ad id, the network and the SDK state before
 * starting the request through mCommuHelper. Responses go to mLbAdHelper, no-ad and failure codes
 * reach mLbDobberListener at most once per request through mLimit, and show and click events are
 * forwarded. Unlike the banner ad, load here skips the parameter, state and validity checks,
 * leaving only the state check in loadDetail.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lb.lbsdk.ad.i.LbDobberListener;
import com.lb.lbsdk.ad.i.LbSDKInitListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.g60;
import unnamed.l40;
import unnamed.p70;
import unnamed.r80;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.v10;
import unnamed.w10;
import unnamed.yd;

/**
 * 浮标广告
 *
 */

public class LbDobberAd extends v10 implements e40, r80 {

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
     * SDK初始化SDKId帮助类
     */
    public t60 mIAppIdHelper;
    /**
     * 广告位请求帮助类
     */
    public l40 mLbAdHelper;
    /**
     * 工具包帮助类
     */
    public sd mCommuHelper;
    /**
     * 返回广告详情
     */
    public p70 mIAd;
    /**
     * 广告监听器
     */
    public LbDobberListener mLbDobberListener;

    /**
     * Type 9 with auto-show on and mExcluded true. These values are passed by value into sd and
     * l40 here, so later changes to the fields do not reach the helpers.
     */
    public LbDobberAd(Activity mActivity, ViewGroup container, String selfAdId, LbDobberListener listener) {
        this.mAdActivity = mActivity;
        this.mContainer = container;
        this.mSelfAdId = selfAdId;
        this.mAdType = 9;
        this.mLbDobberListener = listener;
        this.mAutoShow = true;
        this.mExcluded = true;
        this.mCommuHelper = new sd(mActivity, selfAdId, mAdType, this);
        this.mLbAdHelper = new l40(mAdActivity, mSelfAdId, mAdType, mContainer, mLbDobberListener, LbDobberAd.this, mAutoShow, mExcluded);

        // mInternet is set here and later only in onFailed. load and loadDetail do not reassign
        // it.
        w10.a(mAdActivity);
        mInternet = w10.a();

        mIAppIdHelper = new t60(mActivity);
    }

    /***
     * 广告加载请求
     */
    public synchronized void load() {

        // The network is checked before mLimit is cleared, so this early return never goes through
        // setNoAdLisEvent.
        if (!haveInternet(mLbDobberListener)) {
            return;
        }

        mLimit.set(false);
        //检测帮助类配置
        int checkCode = mLbAdHelper.b();
        // -1 means the helper configuration passed. Any other value becomes the no-ad code.
        if (-1 != checkCode) {
            setNoAdLisEvent(checkCode);
            return;
        }


        g60.a(mAdActivity);
        //是否每次都需要初始化SDK
        mOpenEveryInit = yd.b(mSelfAdId);
        // With per-load init off, loadDetail runs now. Otherwise it runs only after LBSDK.init
        // reports success.
        if (!mOpenEveryInit) {
            loadDetail();
            return;
        }


        String lbSdkId = mIAppIdHelper.a();
        // An empty SDK id ends the request with 100000900 before init is attempted.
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

        // For this ad the empty-id check happens only here and fails with 1000009. load never
        // checks the id.
        if (TextUtils.isEmpty(mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }

        //是否有网络
        if (!haveInternet(mLbDobberListener)) {
            return;
        }

        //sdk是否可用
        int sdCardState = checkState();
        // This is the only SDK state check in this class. Any value other than 90000100 is
        // reported as the no-ad code.
        if (90000100 != sdCardState) {
            setNoAdLisEvent(sdCardState);
            return;
        }

        // mLimit is cleared here and at the start of load().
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
            // Example: if the state check fails and then a helper failure follows in the same
            // request, only the state code is reported. mLimit blocks the second until the next
            // load.
            onNoAd(mLbDobberListener, errorCode);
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

        // The p70 returned for the response is only stored here; no further calls are made on it.
        mIAd = mLbAdHelper.d(response);
    }

    @Override
    public void onNoAd(int erroCode, String info) {
        setNoAdLisEvent(erroCode);
    }

    @Override
    public void onFailed(int code, String info) {

        // Network state is re-read so a failure while offline stops here rather than reaching
        // mLbAdHelper.c().
        w10.a(mAdActivity);
        mInternet = w10.a();
        //是否有网络
        if (!haveInternet(mLbDobberListener)) {
            return;
        }

        // Codes in s20.Q are reported as a no-ad. Other codes go to mLbAdHelper.c().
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
        // Cleanup errors are printed and swallowed. mIAd is null until onSuccess assigns it.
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
        onAdShow(mLbDobberListener);
    }


    @Override
    public void onAdClick() {
        onAdClick(mLbDobberListener);
    }


    /**
     * Close events are not forwarded to mLbDobberListener.
     */
    @Override
    public void onAdClose() {

    }
}

/*
 * Requests draw-video ads that are handed back as a list of views instead of being placed in a
 * container. For this reason l40 receives a null container and auto-show is off. load runs the
 * guards, optionally initialises LBSDK with an id from mIAppIdHelper, and loadDetail starts the
 * request through mCommuHelper. On success, mLbAdHelper.b turns the response into a p70, which is
 * given mExcluded, and mAdNum when it is a u10, before its c() is called. View lists and the video
 * play, pause, complete and error events are forwarded to mLbDrawVideoAdListener when it is not
 * null. No-ad codes reach the listener at most once per request through mLimit.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lb.lbsdk.ad.i.LbDrawVideoAdListener;
import com.lb.lbsdk.ad.i.LbSDKInitListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.g60;
import unnamed.l40;
import unnamed.p70;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.u10;
import unnamed.v10;
import unnamed.w10;
import unnamed.w50;
import unnamed.yd;

/**
 * 信息流广告
 *
 */

public class LbDrawVideoAd extends v10 implements e40, w50 {

    /**
     * 请求控制次数，返回广告成功一次，或者无广告返回一次就不需要再回调了
     */
    public AtomicBoolean mLimit = new AtomicBoolean(false);
    /**
     * 广告个数，默认为1
     */
    public int mAdNum = 1;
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
     * 获取SDKID帮助类
     */
    public t60 mIAppIdHelper;
    /**
     * 代理的广告实现类
     */
    public p70 mIAd;
    /**
     * 广告监听器
     */
    public LbDrawVideoAdListener mLbDrawVideoAdListener;

    /**
     * Type 8 with auto-show off and no container; l40 gets null for the container. mExcluded is
     * false and is passed to the p70 in onSuccess.
     */
    public LbDrawVideoAd(Activity mActivity, String selfAdId, LbDrawVideoAdListener listener) {
        this.mAdActivity = mActivity;
        this.mSelfAdId = selfAdId;
        this.mAdType = 8;
        this.mLbDrawVideoAdListener = listener;
        this.mAutoShow = false;
        this.mExcluded = false;
        this.mCommuHelper = new sd(mActivity, selfAdId, mAdType, this);
        this.mLbAdHelper = new l40(mAdActivity, mSelfAdId, mAdType, null, mLbDrawVideoAdListener, LbDrawVideoAd.this, mAutoShow, mExcluded);
        w10.a(mAdActivity);
        mInternet = w10.a();

        mIAppIdHelper = new t60(mActivity);
    }

    /**
     * 设置请求的广告个数
     *
     * @param adNum 个数
     */
    public void adNums(int adNum) {
        // mAdNum is read only in onSuccess, so it must be set before the response arrives to
        // affect that request. There is no range check: the value goes to u10.a as given, and the
        // default is 1.
        this.mAdNum = adNum;
    }

    /***
     * 广告加载请求
     */
    public synchronized void load() {

        if (!haveInternet(mLbDrawVideoAdListener)) {
            return;
        }

        // Parameter and validity failures call onNoAd directly with 700000000 and 800000000,
        // bypassing mLimit.
        if (!checkParams(mAdActivity, mSelfAdId)) {
            onNoAd(mLbDrawVideoAdListener, 700000000);
            return;
        }

        // mLimit is cleared only after the network and parameter guards, so the state, config and
        // init failures below each report once.
        mLimit.set(false);
        //sdk是否可用
        int state = checkState();
        // Only 90000100 lets the load continue. Any other state is the reported code.
        if (90000100 != state) {
            setNoAdLisEvent(state);
            return;
        }

        if (!isValied()) {
            onNoAd(mLbDrawVideoAdListener, 800000000);
            return;
        }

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
        // With per-load init off, loadDetail runs now. Otherwise it runs only from onInitSuccess.
        if (!mOpenEveryInit) {
            loadDetail();
            return;
        }

        String lbSdkId = mIAppIdHelper.a();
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

        // The checks are repeated because this method can also be entered later from the init
        // callback.
        if (TextUtils.isEmpty(mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }

        //是否有网络
        if (!haveInternet(mLbDrawVideoAdListener)) {
            return;
        }

        //sdk是否可用
        int sdCardState = checkState();
        if (90000100 != sdCardState) {
            setNoAdLisEvent(sdCardState);
            return;
        }

        // mLimit is cleared again here, right before the request, allowing one no-ad callback for
        // this request.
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
            // Example: if 100003 is reported and then onNoAd(5, info) arrives, only 100003 reaches
            // the listener until mLimit is cleared again.
            onNoAd(mLbDrawVideoAdListener, errorCode);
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

        // This class uses b(response), while the banner and dobber ads use d(response). A null
        // result ends the request with no listener call.
        mIAd = mLbAdHelper.b(response);
        if (null == mIAd) return;

        // mExcluded and the ad count are applied before c(), so they are already set when c()
        // runs.
        mIAd.a(mExcluded);

        // Only a u10 receives the ad count. For any other p70, mAdNum is not used.
        if (mIAd instanceof u10) {
            ((u10) mIAd).a(mAdNum);
        }

        mIAd.c();
    }

    @Override
    public void onNoAd(int erroCode, String info) {
        setNoAdLisEvent(erroCode);
    }

    @Override
    public void onFailed(int code, String info) {

        // Network state is re-read so a failure while offline stops before mLbAdHelper.a().
        w10.a(mAdActivity);
        mInternet = w10.a();
        //是否有网络
        if (!haveInternet(mLbDrawVideoAdListener)) {
            return;
        }

        // Codes in s20.Q are reported as a no-ad. Other codes go to mLbAdHelper.a(), where the
        // banner and dobber ads call c().
        if (contains(code, s20.Q)) {
            setNoAdLisEvent(code);
        } else {
            mLbAdHelper.a();
        }

    }


    /**
     * 释放广告中的资源和对象
     */
    public void release() {
        // Cleanup errors are printed and swallowed. mIAd stays null if no response produced an ad.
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
        onAdShow(mLbDrawVideoAdListener);
    }

    @Override
    public void onAdClick() {
        onAdClick(mLbDrawVideoAdListener);
    }


    /**
     * Close events are not forwarded to mLbDrawVideoAdListener.
     */
    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdSuccess(List<View> list) {
        // Each forwarding method checks for null because the constructor accepts a null listener
        // without complaint.
        if (null != mLbDrawVideoAdListener) {
            mLbDrawVideoAdListener.onAdSuccess(list);
        }
    }

    @Override
    public void onVideoPlay() {
        if (null != mLbDrawVideoAdListener) {
            mLbDrawVideoAdListener.onVideoPlay();
        }
    }

    @Override
    public void onVideoPause() {
        if (null != mLbDrawVideoAdListener) {
            mLbDrawVideoAdListener.onVideoPause();
        }
    }

    @Override
    public void onVideoComplete() {
        if (null != mLbDrawVideoAdListener) {
            mLbDrawVideoAdListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if (null != mLbDrawVideoAdListener) {
            mLbDrawVideoAdListener.onVideoError();
        }
    }

}

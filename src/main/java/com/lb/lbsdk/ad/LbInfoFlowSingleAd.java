/*
 * Loads one info-flow ad into a container the caller supplies. load() runs the network, parameter,
 * state, validity and helper checks, and can run LBSDK.init first; loadDetail() then starts the
 * request through mCommuHelper. Results come back through the e40/cz callbacks. onSuccess hands
 * the JSON to mLbAdHelper.d, onFailed either ends the load or asks mLbAdHelper.c for the next ad,
 * and onAdReady stores the ad and tells the listener once. Every call to setNoAdLisEvent shares
 * mLimit, so the listener hears at most one such no-ad per load. show() and release() act on
 * whatever mIAd holds.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lb.lbsdk.ad.i.LbInfoFlowSingleAdListener;
import com.lb.lbsdk.ad.i.LbSDKInitListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.cz;
import unnamed.e40;
import unnamed.g60;
import unnamed.l40;
import unnamed.p70;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.u70;
import unnamed.v10;
import unnamed.w10;
import unnamed.yd;

/**
 *  信息流广告
 */
public class LbInfoFlowSingleAd extends v10 implements cz, e40 {

    public LbInfoFlowSingleAdListener mLbInfoFlowSingleAdListener; // 广告加载监听
    public AtomicBoolean mLimit = new AtomicBoolean(false); // 用于限制SDK内部只回调一次无广告
    public AtomicBoolean mIsReady = new AtomicBoolean(false); // 用于限制不重复回调准备就绪
    public ViewGroup mAdContainer; // 广告容器
    public sd mCommuHelper; // 通信任务辅助类
    public l40 mLbAdHelper; // 广告辅助类
    public t60 mIAppIdHelper; // appId辅助类
    public p70 mIAd;    // 信息流广告复合接口
    public boolean mOpenEveryInit; // 加载前是否需要先初始化SDK

    public LbInfoFlowSingleAd(final Activity activity, ViewGroup adContainer, String selfAdId,
                              LbInfoFlowSingleAdListener listener) {
        this.mAdActivity = activity;
        this.mAdContainer = adContainer;
        this.mSelfAdId = selfAdId;
        // These flags are read when l40 is built just below, so they must be set before that
        // constructor call.
        this.mAdType = 6;
        this.mLbInfoFlowSingleAdListener = listener;
        this.mAutoShow = false;
        this.mExcluded = true;
        mCommuHelper = new sd(mAdActivity, mSelfAdId, 6, this);
        mLbAdHelper = new l40(mAdActivity, mSelfAdId, mAdType, mAdContainer, mLbInfoFlowSingleAdListener,
                this, mAutoShow, mExcluded);
        // The one-argument call comes before w10.a() is read into mInternet, the same pairing
        // onFailed repeats to refresh the value.
        w10.a(mAdActivity);
        this.mInternet = w10.a();
        mIAppIdHelper = new t60(activity);
    }

    /**
     * Both flags are replaced with new objects, so a no-ad or ready callback from an earlier
     * attempt no longer blocks this one.
     */
    private void init() {
        mLimit = new AtomicBoolean(false);
        mIsReady = new AtomicBoolean(false);
    }

    /**
     * Reached either straight from load() or from the LBSDK init success callback, so it repeats
     * the id, network and state checks itself.
     */
    final void loadDetail() {
        if (TextUtils.isEmpty(mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }
        // 检查网络
        if (!haveInternet(mLbInfoFlowSingleAdListener)) {
            return;
        }
        // 检查广告状态
        int ret = checkState();
        // 90000100 is the only state value that lets loading go on; any other value is passed to
        // the listener as the no-ad code.
        if (90000100 != ret) {
            setNoAdLisEvent(ret);
            return;
        }
        // Flags are reset only after every check has passed.
        init();
        // 请求广告位信息
        mCommuHelper.a();
    }

    /**
     * The check and the set run under one lock, so two failures arriving together, for example
     * onFailed and onInitFail, still give a single onNoAd. The flag is cleared again by load() or
     * init().
     */
    final synchronized void setNoAdLisEvent(int errorCode) {
        if (!mLimit.get()) { // 只回调一次无广告
            onNoAd(mLbInfoFlowSingleAdListener, errorCode);
            mLimit.set(true);
        }
    }

    /**
     * 外部调用是否准备好
     *
     * @return true(准备好), false(未准备好)
     */
    public boolean isReady() {
        // Only a stored ad that is a u70 can report readiness; any other p70, or an exception
        // thrown by its a(), gives false.
        if (mIAd == null) {
            return false;
        }
        try {
            if (mIAd instanceof u70) {
                u70 ad = (u70) mIAd;
                if (ad != null) {
                    return ad.a();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 外部调用加载广告
     */
    public synchronized void load() {
        // 检查网络
        if (!haveInternet(mLbInfoFlowSingleAdListener)) {
            return;
        }
        // Cleared before the checks, so a no-ad already reported for the previous load does not
        // hide this load's first error.
        mLimit.set(false);

        // 检查各个参数
        if (!checkParams(mAdActivity, mSelfAdId)) {
            // This path, like the validity failure below, calls onNoAd directly and is not gated
            // by mLimit.
            onNoAd(mLbInfoFlowSingleAdListener, 700000000);
            return;
        }

        // 检查广告状态
        int ret = checkState();
        if (90000100 != ret) {
            setNoAdLisEvent(ret);
            return;
        }

        // 检查是否有效
        if (!isValied()) {
            onNoAd(mLbInfoFlowSingleAdListener, 800000000);
            return;
        }

        // b() returning -1 lets the load go on; any other value ends it and is used as the no-ad
        // code.
        int l = mLbAdHelper.b();
        if (l != -1) {
            setNoAdLisEvent(l);
            return;
        }

        g60.a(mAdActivity);

        // yd.b decides per ad id whether LBSDK.init must run first; on that path an empty app id
        // ends the load with code 100000900.
        mOpenEveryInit = yd.b(mSelfAdId);
        if (!mOpenEveryInit) {  // 请求广告详情数据
            loadDetail();
        } else {    // 先初始化SDK
            String appId = mIAppIdHelper.a();
            if (TextUtils.isEmpty(appId)) {
                setNoAdLisEvent(100000900);
                return;
            }
            // On success the request goes on from the callback through loadDetail; on failure the
            // init error code goes through the once-only gate.
            LBSDK.init(mAdActivity.getApplicationContext(), appId, new LbSDKInitListener() {
                @Override
                public void onInitSuccess() {
                    loadDetail();
                }

                @Override
                public void onInitFail(int error) {
                    setNoAdLisEvent(error);
                }
            });
        }
    }


    /**
     * 广告点击事件
     */
    @Override
    public void onAdClick() {
        onAdClick(mLbInfoFlowSingleAdListener);
    }

    @Override
    public void onAdClose() {
    }

    /**
     * 广告准备就绪
     */
    @Override
    public void onAdReady(u70 ad) {
        // Only the first ready callback after init() is taken. A null ad neither notifies the
        // listener nor sets the flag, so a later non-null one can still be accepted.
        if (!mIsReady.get()) {
            mIAd = ad;
            if (mIAd != null) {
                // 通知外部广告加载成功
                LbInfoFlowSingleAdListener listener = mLbInfoFlowSingleAdListener;
                if (listener != null) {
                    listener.onAdReady();
                }
                mIsReady.set(true);
            }
        }
    }

    /**
     * 广告展现事件
     */
    @Override
    public void onAdShow() {
        onAdShow(mLbInfoFlowSingleAdListener);
    }

    /**
     * 失败
     *
     * @param error 错误码
     */
    @Override
    public void onFailed(int error, String str) {
        // The network state is refreshed first, so a failure with no network ends in
        // haveInternet's path instead of a retry. Codes in s20.Q end the load; any other code
        // makes mLbAdHelper.c try the next ad.
        w10.a(mAdActivity); // 在失败后，判断有无网络
        mInternet = w10.a(); // 获取网络类型
        if (!haveInternet(mLbInfoFlowSingleAdListener)) {
            return;
        }
        // 命中错误过滤列表则直接回调无广告
        if (contains(error, s20.Q)) {
            setNoAdLisEvent(error);
            return;
        }
        // 尝试加载下一个广告
        mLbAdHelper.c();
    }

    @Override
    public void onNoAd(int error, String origin) {
        setNoAdLisEvent(error);
    }

    /**
     * 广告加载成功回调
     */
    @Override
    public void onSuccess(String json) {
        if (TextUtils.isEmpty(json)) {
            setNoAdLisEvent(100003);
            return;
        }

        // The ad returned by d(json) is stored before onAdReady arrives, and isReady and show use
        // whatever is stored.
        mIAd = mLbAdHelper.d(json);
    }

    /**
     * 释放广告
     */
    public void release() {
        // Both teardown calls share one try, so an exception from mIAd.e() skips mCommuHelper.b()
        // and nothing is thrown to the caller.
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

    /**
     * 展现广告
     */
    public void show() {
        // h() is called before d() on the stored ad; with no ad the caller instead gets code
        // 5000010 through the once-only gate.
        if (mIAd != null) {
            mIAd.h();
            mIAd.d();

        } else {
            setNoAdLisEvent(5000010);
        }
    }
}

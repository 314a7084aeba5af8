/*
 * Loads and shows a rewarded video ad. load() runs the checks and can run LBSDK.init first.
 * loadDetail() then resets the once-only flags, starts the request through mCommuHelper, and
 * stores the verification user id and custom data in the shared map me_2.v1 under keys built from
 * this ad id. Callbacks feed mLbAdHelper.d on success, retry through mLbAdHelper.c or end with
 * no-ad on failure, and onAdReady stores the ad and tells the listener once. showRewardVideo()
 * posts to the main thread after 300 ms and calls h(), passes the options, then calls d(). Reward
 * and verify results go on to the listener.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lb.lbsdk.ad.i.LbRewardVideoListener;
import com.lb.lbsdk.ad.i.LbSDKInitListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.g60;
import unnamed.h70;
import unnamed.l40;
import unnamed.me_2;
import unnamed.p70;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.v10;
import unnamed.v60;
import unnamed.w10;
import unnamed.xz;
import unnamed.yd;

/**
 * 激励视频广告
 */
public class LbRewardVideoAd extends v10 implements e40, v60 {

    public LbRewardVideoListener mLbRewardVideoListener; // 激励视频广告监听
    public AtomicBoolean mLimit = new AtomicBoolean(false); // 用于限制SDK内部只回调一次无广告
    public AtomicBoolean mIsReady = new AtomicBoolean(false); // 用于限制不重复回调准备就绪
    public Handler mHandler;
    public sd mCommuHelper; // 通信任务辅助类
    public l40 mLbAdHelper; // 广告辅助类
    public t60 mIAppIdHelper; // appId辅助类
    public p70 mIAd; // 激励视频广告复合接口
    public LbSerVerificationOptions mSerVerifyOptions; // 服务端回调参数对象(可不设置)
    public boolean mOpenEveryInit; // 加载前是否需要先初始化SDK

    public LbRewardVideoAd(final Activity activity, String selfAdId,
                           LbRewardVideoListener listener) {
        this.mAdActivity = activity;
        this.mSelfAdId = selfAdId;
        this.mAdType = 2;
        this.mLbRewardVideoListener = listener;
        this.mAutoShow = false;
        this.mExcluded = false;
        // Bound to the main looper, so the delayed show posted by showRewardVideo runs on the UI
        // thread whichever thread calls it.
        mHandler = new Handler(Looper.getMainLooper());
        mCommuHelper = new sd(mAdActivity, mSelfAdId, mAdType, this);
        mLbAdHelper = new l40(mAdActivity, mSelfAdId, mAdType, null, mLbRewardVideoListener,
                this, mAutoShow, mExcluded);
        w10.a(mAdActivity);
        this.mInternet = w10.a();
        // me_2.v1 is static and shared, so this drops any entries already in it, including those
        // loadDetail stored for an earlier instance, before this ad adds its own.
        if (me_2.v1 != null) {
            me_2.v1.clear();
        }
        mIAppIdHelper = new t60(activity);
    }

    /**
     * New flag objects let this attempt report its own no-ad and ready callbacks, whatever an
     * earlier attempt left set.
     */
    private void init() {
        mLimit = new AtomicBoolean(false);
        mIsReady = new AtomicBoolean(false);
    }

    final void loadDetail() {
        if (TextUtils.isEmpty(mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }
        // 检查网络
        if (!haveInternet(mLbRewardVideoListener)) {
            return;
        }
        // 检查广告状态
        int ret = checkState();
        if (90000100 != ret) {
            setNoAdLisEvent(ret);
            return;
        }
        // Both flags are reset here, after the checks pass.
        init();
        // 请求广告位信息
        mCommuHelper.a();
        // 设置向服务端回调参数
        if (mSerVerifyOptions != null) {
            String userId = mSerVerifyOptions.getUserId();
            if (me_2.v1 != null) {
                String key = xz.a(me_2.s1, mSelfAdId);
                me_2.v1.put(key, userId);
            }
            String customData = mSerVerifyOptions.getCustomData();
            if (me_2.v1 != null) {
                String key = xz.a(me_2.t1, mSelfAdId);
                me_2.v1.put(key, customData);
            }
        }
    }

    /**
     * The check and the set run under one lock, so of several failures only the first code reaches
     * the listener until load() or init() clears mLimit.
     */
    final synchronized void setNoAdLisEvent(int errorCode) {
        if (!mLimit.get()) { // 只回调一次无广告
            onNoAd(mLbRewardVideoListener, errorCode);
            mLimit.set(true);
        }
    }

    /**
     * 外部调用是否准备好
     *
     * @return true(准备好), false(未准备好)
     */
    public synchronized boolean isReady() {
        // Only an h70 ad can answer; any other type, or any Throwable from its a(), gives false.
        if (mIAd == null) {
            return false;
        }
        try {
            if (mIAd instanceof h70) {
                h70 ad = (h70) mIAd;
                if (ad != null) {
                    return ad.a();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 外部调用加载广告
     */
    public synchronized void load() {
        // 检查网络
        if (!haveInternet(mLbRewardVideoListener)) {
            return;
        }

        // 检查各个参数
        if (!checkParams(mAdActivity, mSelfAdId)) {
            onNoAd(mLbRewardVideoListener, 700000000);
            return;
        }

        // Cleared after the parameter check, whose failure above calls onNoAd directly, and before
        // the first check that reports through setNoAdLisEvent.
        mLimit.set(false);
        // 检查广告状态
        int ret = checkState();
        if (90000100 != ret) {
            setNoAdLisEvent(ret);
            return;
        }

        // 检查是否有效
        if (!isValied()) {
            onNoAd(mLbRewardVideoListener, 800000000);
            return;
        }

        // Any value other than -1 ends the load and becomes the no-ad code.
        int l = mLbAdHelper.b();
        if (l != -1) {
            setNoAdLisEvent(l);
            return;
        }

        g60.a(mAdActivity);

        // When yd.b is true for this id, LBSDK.init runs first and loadDetail goes on only from
        // onInitSuccess; an empty app id gives code 100000900.
        mOpenEveryInit = yd.b(mSelfAdId);
        if (!mOpenEveryInit) {  // 请求广告详情数据
            loadDetail();
        } else {    // 先初始化SDK
            String appId = mIAppIdHelper.a();
            if (TextUtils.isEmpty(appId)) {
                setNoAdLisEvent(100000900);
                return;
            }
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
        onAdClick(mLbRewardVideoListener);
    }

    /**
     * 广告关闭事件
     */
    @Override
    public void onAdClose() {
        if (mLbRewardVideoListener != null) {
            mLbRewardVideoListener.onAdClose();
        }
    }

    /**
     * 广告准备就绪
     */
    @Override
    public void onAdReady(h70 ad) {
        // Only the first non-null ready ad after init() is taken and announced; later calls are
        // ignored until the next loadDetail replaces mIsReady.
        if (!mIsReady.get()) {
            mIAd = ad;
            if (mIAd != null) {
                // 通知外部广告加载成功
                LbRewardVideoListener listener = mLbRewardVideoListener;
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
        onAdShow(mLbRewardVideoListener);
        // After the listener hears of the show, the options current at that moment, or null if
        // none were set, are passed to an h70 ad.
        if (mIAd != null && mIAd instanceof h70) {
            h70 ad = (h70) mIAd;
            ad.a(mSerVerifyOptions);
        }
    }

    /**
     * 失败
     *
     * @param error 错误码
     */
    @Override
    public void onFailed(int error, String str) {
        // The network state is refreshed so a failure with no network ends in haveInternet's path.
        // Codes listed in s20.Q end the load, and any other code makes mLbAdHelper.c try the next
        // ad.
        w10.a(mAdActivity); // 在失败后，判断有无网络
        mInternet = w10.a(); // 获取网络类型
        if (!haveInternet(mLbRewardVideoListener)) {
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

        // The ad from d(json) is stored at once; readiness is still reported only through
        // onAdReady.
        mIAd = mLbAdHelper.d(json);
    }

    /**
     * 释放广告
     */
    public void release() {
        // removeCallbacksAndMessages(null) drops any show still waiting in its 300 ms delay, so a
        // release in that window keeps the ad from being shown.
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
     * 服务端回调参数设置接口
     */
    public void setServerVerificationOptions(LbSerVerificationOptions options) {
        // May be called at any time. loadDetail copies the values into the shared map only if they
        // are set by then, while onAdShow and the delayed show read the field when they run.
        mSerVerifyOptions = options;
    }

    /**
     * 展现激励视频广告
     */
    public void showRewardVideo() {
        // mIAd is read again inside the runnable, so the ad shown is the one stored when it fires
        // 300 ms later, not when this method was called.
        if (mIAd != null) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public synchronized void run() {
                    try {
                        if (mIAd == null) {
                            return;
                        }
                        mIAd.h();
                        // The cast expects an h70; a ClassCastException or any other exception
                        // here is caught and reported as code 100003 through the once-only gate.
                        h70 ad = (h70) mIAd;
                        ad.a(mSerVerifyOptions);
                        mIAd.d();
                    } catch (Exception e) {
                        e.printStackTrace();
                        setNoAdLisEvent(100003);
                    }
                }
            }, 300L);
        } else {
            // With no stored ad nothing is posted and code 5000010 goes through the once-only
            // gate.
            setNoAdLisEvent(5000010);
        }
    }

    @Override
    public void onReward() {
        if (mLbRewardVideoListener != null) {
            mLbRewardVideoListener.onReward();
        }
    }

    /**
     * 服务端回调结果
     */
    @Override
    public void onRewardVerify(Map<String, Object> map) {
        // The map from the server check is passed on as received; nothing happens if no listener
        // was given.
        if (mLbRewardVideoListener != null) {
            mLbRewardVideoListener.onRewardVerify(map);
        }
    }
}

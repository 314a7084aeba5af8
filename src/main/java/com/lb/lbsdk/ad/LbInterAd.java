/*
 * Loads an interstitial ad that has no container of its own. It passes null as the container and
 * mAutoShow true to l40, and has no show method. load() checks network, parameters, state,
 * validity and the helper's b() result, can run LBSDK.init first, and then loadDetail() starts the
 * request through mCommuHelper. Through the e40/u00 callbacks, JSON from a success goes to
 * mLbAdHelper.d, failure codes in the filter list end the load, and other failures ask
 * mLbAdHelper.c for the next ad. All setNoAdLisEvent calls share mLimit, so at most one of them
 * reaches the listener per load.
 */
package com.lb.lbsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.lb.lbsdk.ad.i.LbInterAdListener;
import com.lb.lbsdk.ad.i.LbSDKInitListener;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.e40;
import unnamed.g60;
import unnamed.l40;
import unnamed.p70;
import unnamed.s20;
import unnamed.sd;
import unnamed.t60;
import unnamed.u00;
import unnamed.v10;
import unnamed.w10;
import unnamed.yd;

public class LbInterAd extends v10 implements u00, e40 {

    public LbInterAdListener mLbInterAdListener; // 广告加载监听
    public AtomicBoolean mLimit = new AtomicBoolean(false); // 用于限制SDK内部只回调一次无广告
    public sd mCommuHelper; // 通信任务辅助类
    public l40 mLbAdHelper; // 广告辅助类
    public t60 mIAppIdHelper; // appId辅助类
    public p70 mIAd;
    public boolean mOpenEveryInit; // 加载前是否需要先初始化SDK

    /**
     * Type code 3 goes both to the inherited field and straight to sd, and l40 gets null because
     * this ad has no container.
     */
    public LbInterAd(final Activity activity, String selfAdId, LbInterAdListener listener) {
        mAdActivity = activity;
        mSelfAdId = selfAdId;
        mAdType = 3;
        mLbInterAdListener = listener;
        mAutoShow = true;
        mExcluded = true;
        mCommuHelper = new sd(mAdActivity, mSelfAdId, 3, this);
        mLbAdHelper = new l40(mAdActivity, mSelfAdId, mAdType, null, mLbInterAdListener,
                this, mAutoShow, mExcluded);
        w10.a(mAdActivity);
        this.mInternet = w10.a();
        mIAppIdHelper = new t60(activity);
    }

    final void loadDetail() {
        if (TextUtils.isEmpty(mSelfAdId)) {
            setNoAdLisEvent(1000009);
            return;
        }
        // 检查网络
        if (!haveInternet(mLbInterAdListener)) {
            return;
        }
        // 检查广告状态
        int ret = checkState();
        if (90000100 != ret) {
            setNoAdLisEvent(ret);
            return;
        }
        // The flag is cleared only after the checks above pass, so an error already reported
        // during this load keeps later ones quiet until the request starts.
        mLimit.set(false);
        // 请求广告位信息
        mCommuHelper.a();
    }

    /**
     * The check and the set run under one lock, so the first code wins and later ones are dropped
     * until load() or loadDetail() clears mLimit.
     */
    final synchronized void setNoAdLisEvent(int errorCode) {
        if (!mLimit.get()) { // 只回调一次无广告
            onNoAd(mLbInterAdListener, errorCode);

            mLimit.set(true);

        }
    }

    public synchronized void load() {
        // Reset before even the network check, so every load starts able to report one no-ad.
        mLimit.set(false);
        // 检查网络
        if (!haveInternet(mLbInterAdListener)) {
            return;
        }

        // 检查各个参数
        if (!checkParams(mAdActivity, mSelfAdId)) {
            // This path, like the validity failure below, calls onNoAd directly and so is not
            // gated by mLimit.
            onNoAd(mLbInterAdListener, 700000000);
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
            onNoAd(mLbInterAdListener, 800000000);
            return;
        }

        // Any value other than -1 from b() ends the load and is used as the no-ad code.
        int l = mLbAdHelper.b();
        if (l != -1) {
            setNoAdLisEvent(l);
            return;
        }

        g60.a(mAdActivity);

        // When yd.b is true for this id, LBSDK.init runs first and loadDetail goes on only from
        // onInitSuccess; an empty app id ends the load with code 100000900.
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
        onAdClick(mLbInterAdListener);
    }

    /**
     * 广告关闭事件
     */
    @Override
    public void onAdClose() {
        // Null-checked because the constructor accepts a null listener without checking it.
        if (mLbInterAdListener != null) {
            mLbInterAdListener.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        onAdShow(mLbInterAdListener);
    }

    @Override
    public void onFailed(int errorCode, String extras) {
        // The network state is refreshed so a failure with no network ends in haveInternet's path.
        // Codes listed in s20.Q end the load, and any other code triggers the next ad through
        // mLbAdHelper.c.
        w10.a(mAdActivity); // 在失败后，判断有无网络
        mInternet = w10.a(); // 获取网络类型
        if (!haveInternet(mLbInterAdListener)) {
            return;
        }
        // 命中错误过滤列表则直接回调无广告
        if (contains(errorCode, s20.Q)) {
            setNoAdLisEvent(errorCode);
            return;
        }
        // 尝试加载下一个广告
        mLbAdHelper.c();
    }

    @Override
    public void onNoAd(int error, String origin) {
        setNoAdLisEvent(error);
    }

    @Override
    public void onSuccess(String json) {

        if (TextUtils.isEmpty(json)) {
            setNoAdLisEvent(100003);
            return;
        }

        // The ad returned by d(json) becomes mIAd, which release() later tears down with e().
        mIAd = mLbAdHelper.d(json);
    }

    public void release() {
        // Both calls share one try, so an exception from mIAd.e() skips mCommuHelper.b(); nothing
        // is thrown to the caller.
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

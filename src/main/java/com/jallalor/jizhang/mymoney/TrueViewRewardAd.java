/*
 * Shows a reward video by taking the next ad from its strategy's pool and launching
 * QyTrueViewActivity. Each show removes one ad and publishes it and the slot through static
 * fields. It also hands the interaction listener to the activity through a static field. Failures
 * are reported to the listener as video error codes.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import java.util.List;

public final class TrueViewRewardAd implements IQyRewardVideoAd {
    public QyAdSlot slot;
    public int orientation;
    public String codeId;
    public AdStrategy adPool;

    public TrueViewRewardAd(Context context,
                            QyAdSlot slot,
                            int orientation,
                            AdStrategy strategy) {
        this.slot = slot;
        this.orientation = orientation;
        // slot must be non-null here, since its code id is read immediately.
        this.codeId = slot.getCodeId();
        this.adPool = strategy;
    }

    public IAdInteractionListener interactionListener;
    /**
     * Static, so the last show call wins across all instances; it is overwritten with null when
     * the pool is empty.
     */
    public static AdInfo currentAd;
    public static QyAdSlot currentSlot;

    @Override
    public void destroy() {
        interactionListener = null;
    }

    @Override
    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        boolean res = false;
        final List<AdInfo> ads = adPool.ads;
        AdInfo adInfo = null;
        if (null != ads && ads.size() > 0) {
            // remove(0) consumes the ad, so a later show call gets the next one, and a failed
            // launch does not return it to the pool.
            adInfo = ads.remove(0);
        }

        currentAd = adInfo;
        currentSlot = slot;
        if (null == adInfo || null == slot) {
            if (null != interactionListener) {
                // Code 3 means no ad or no slot; code 2 below means no activity or an empty code
                // id.
                interactionListener.onVideoError(3);
            }
            return false;
        }

        String codeId = this.codeId;
        int orientation = this.orientation;
        if (null == activity || TextUtils.isEmpty(codeId)) {
            if (null != interactionListener) {
                interactionListener.onVideoError(2);
            }
       } else {
            try {
                QyTrueViewActivity.A = interactionListener;
                Intent intent = new Intent(activity, QyTrueViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("orientation", orientation);
                activity.startActivity(intent);
                // True only when startActivity returned without throwing. An exception is only
                // logged, and no error callback is sent.
                res = true;
            } catch (Exception e) {
                SdkLogger.log("ssp_sdk", "render trueView:", e);
            }
        }
        return res;
    }
}

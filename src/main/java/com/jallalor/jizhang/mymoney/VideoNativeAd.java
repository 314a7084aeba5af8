/*
 * A native video ad that chooses its view in the constructor. When the ad has a file URL and the
 * slot's play option is not MANUAL, the view is an e.i configured through an e.g. Otherwise it is
 * a QYNiceImageView showing a background, whose load results reach the listener from
 * emptyListenerOrDefault as video load or error events. destroy makes an extra call on the e.i
 * view. handleClose dispatches an impression event, and onNegativeClick opens a feedback popup.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import java.util.HashMap;

/**
 * 视频广告
 */
public final class VideoNativeAd extends BaseNativeAd {

    public VideoNativeAd(@NonNull Context context, @NonNull QyAdSlot qyAdSlot, @NonNull AdInfo adInfo) {
        super(context, qyAdSlot, adInfo);
        
        // 非手动播放模式时使用视频播放控件，否则展示图片
        if (adInfo.hasFileUrl() && qyAdSlot.getQyVideoPlayOption() != QyVideoPlayOption.MANUAL) {
            
            com.norvabex.sspsdk.component.e.i videoView = new com.norvabex.sspsdk.component.e.i(this.context);
            com.norvabex.sspsdk.component.e.g videoAdView = new com.norvabex.sspsdk.component.e.g(this.context);
            QyVideoPlayOption qyVideoPlayOption = adSlot.getQyVideoPlayOption();
            if (qyVideoPlayOption != null) {
                // A null play option from the slot leaves the e.g object's own value unchanged.
                videoAdView.c = qyVideoPlayOption;
            }
            videoAdView.b = adSlot.isMute();
            videoAdView.f = emptyListenerOrDefault();
            videoView.a(videoAdView);
            AdInfo adData = this.adData;
            videoView.a(adData, adData.videoUrl, 0);
            
            this.adView = videoView;
            
        }
        else {
            QYNiceImageView imageView = new QYNiceImageView(context);
            imageView.a(new BannerBinder() {

                @Override
                public void onBind(Object request) {
                    // The binder receives an Integer: 1 is reported as a video load, and any other
                    // value as a video error.
                    int i = ((Integer)request).intValue();
                    if (i == 1) {
                        emptyListenerOrDefault().onVideoLoad(adData);
                    }
                    else {
                        emptyListenerOrDefault().onVideoError(adData);
                    }
                }
            });

            // With a file URL, the background comes from the extra info's "background" field when
            // hasExtraInfo is set, and otherwise from the default background.
            if (adInfo.hasFileUrl()) {
                imageView.a(
                    adInfo.hasExtraInfo ?
                        adInfo.extraInfo.optString("background") : adInfo.defaultBackground);
            }
            else {
                imageView.a(adInfo.defaultBackground);
            }
            
            this.adView = imageView;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only an e.i view gets the additional d call after the base destroy; an image view gets
        // nothing more.
        if (this.adData.hasFileUrl() && this.adView instanceof com.norvabex.sspsdk.component.e.i) {
            ((com.norvabex.sspsdk.component.e.i) this.adView).d();
        }
    }

    @Override
    public void handleClose() {
        // No impression is sent unless the low bit of clickFlags is set, and none when
        // hasTrackingImpression is true.
        if ((this.clickFlags & 1) == 0) {
            return;
        }
        if (this.adData.hasTrackingImpression()) {
            return;
        }
        HashMap<ExtraKey, Object> extras = new HashMap<ExtraKey, Object>(4);
        extras.put(ExtraKey.KEY_VIEW_COORDINATE, this.interactionView.viewCoordinate);
        extras.put(ExtraKey.KEY_TOKEN_VIEW_COORDINATE, StringUtil.getViewCoordinate(this.container));
        extras.put(ExtraKey.KEY_AD_VIEW_RECT, this.interactionView.getAdViewRect());
        // Elapsed wall-clock time since interactionView.startTime.
        extras.put(ExtraKey.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() - this.interactionView.startTime);
        AdEventDispatcher.getInstance();
        AdEventDispatcher.dispatchAdEvent(this.adData, AdEvent.AD_EVENT_IMPRESSION, extras);
        if (this.interactionListener != null) {
            this.interactionListener.onAdShow(this);
        }
    }

    @Override
    public void onNegativeClick(View view) {
        FeedbackPopup popup = new FeedbackPopup(this.context);
        popup.listener = new FeedbackPopup.FeedbackListener() {
            @Override
            public void onSelected() {
                // The base negative-click handling runs only from the popup's onSelected callback,
                // not when the popup opens.
                VideoNativeAd.super.onNegativeClick(view);
            }
        };
        popup.showAbove(view);
    }
}

/*
 * Banner ad view that shows its main media as a video: addMainImage builds a PlayerCore, wraps it
 * in a VideoPlayerView and registers this view as the player's listener, so playback callbacks
 * come back here. Each callback writes a status code into the shared AdVideoState through setState
 * and keeps its durations current. Callbacks also dispatch tracking events through
 * AdEventDispatcher and forward to the optional interaction listener. clearViews undoes
 * addMainImage and clears the global active player reference.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyBanner;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.component.event.PlayerCore;
import com.norvabex.sspsdk.component.event.VideoPlayerView;
import com.jallalor.jizhang.mymoney.AdEvent;
import com.jallalor.jizhang.mymoney.AdEventDispatcher;
import com.jallalor.jizhang.mymoney.AdInfo;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.AdVideoState;
import com.jallalor.jizhang.mymoney.BannerView;
import com.jallalor.jizhang.mymoney.ControlType;
import com.jallalor.jizhang.mymoney.ExtraKey;
import com.jallalor.jizhang.mymoney.IdRes;
import com.jallalor.jizhang.mymoney.QyBannerAd;
import com.jallalor.jizhang.mymoney.StringUtil;

import java.util.HashMap;
import java.util.Map;

public final class BannerAdView extends BannerView implements PlayerCore.Listener {

    public Listener listener;
    public boolean autoPlay = true;
    /**
     * Playback state shared with the player; every callback reads or writes it only when non-null,
     * so a banner without it still plays but records nothing.
     */
    public AdVideoState adData;
    public PlayerCore playerCore;
    public VideoPlayerView bannerCore;
    public IQyBanner.IAdInteractionListener interactionListener;

    public BannerAdView(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void clearViews() {
        // Releases the controls before removing the player's children, and resets
        // AdUtils.activePlayer so no stale player stays referenced after the views go.
        if (playerCore != null) {
            if (playerCore.controls != null) {
                playerCore.controls.release();
            }
            playerCore.removeAllViews();
            AdUtils.activePlayer = null;
        }
        removeAllViews();
    }

    @Override
    public final void addMainImage() {
        // Without ad info there is nothing to load, so no player is created and mainImageView
        // keeps its previous value.
        if (adInfo == null) {
            return;
        }
        boolean isTitleIn = TextUtils.isEmpty(title);
        // 使用banner视频
        playerCore = new PlayerCore(getContext(), style, isTitleIn);
        playerCore.autoPlay = autoPlay;
        playerCore.videoState = adData;
        // Set before loading so that the prepare, start, progress and completion callbacks of this
        // player reach this view.
        playerCore.listener = this;
        bannerCore = new VideoPlayerView(getContext());
        bannerCore.setRenderView(playerCore);
        bannerCore.loadAd(adInfo);
        // The wrapper, not the inner player, becomes the main image, so clicks on it map to
        // CLICK_AREA_PLAYER in getClickArea.
        mainImageView = bannerCore;
        mainImageView.setId(IdRes.qy_banner_core);
        mainImageView.setOnClickListener(this);
        mainImageView.setOnTouchListener(this);
    }

    @Override
    public final String getImageRatio() {
        return style.getVideoRadio();
    }

    @Override
    public final void onComplete(int totalTime) {
        if (titleView != null && style == QyBannerStyle.QYBANNER_TITLEIN) {
            titleView.setVisibility(GONE);
        }
        setState(11);
        // Keeps the largest total time seen; a report of 30 after a stored 45 leaves 45.
        if (adData != null && totalTime > adData.totalTime) {
            adData.totalTime = totalTime;
        }
        AdEventDispatcher.getInstance().dispatchAdEvent(adInfo, AdEvent.AD_EVENT_COMPLETE, null);
        if (this.interactionListener != null) {
            this.interactionListener.onAdComplete();
        }
    }

    @Override
    public final void onError() {
        setState(-1);
        // A negative total time is clamped to 0 on error; positive values stay untouched.
        if (adData != null && adData.totalTime < 0) {
            adData.totalTime = 0;
        }
        if (this.interactionListener != null) {
            this.interactionListener.onAdPlayError();
        }
    }

    @Override
    public final void onStart() {
        setState(4);
        Map<ExtraKey, Object> extra = new HashMap<>(1);
        extra.put(ExtraKey.KEY_VIEW_COORDINATE, StringUtil.getViewCoordinate(playerCore));
        AdEventDispatcher.getInstance().dispatchAdEvent(adInfo, AdEvent.AD_EVENT_START, extra);
        if (this.interactionListener != null) {
            this.interactionListener.onAdStart();
        }
    }

    @Override
    public final void onStop() {
        setState(5);
        if (this.interactionListener != null) {
            this.interactionListener.onAdStop();
        }
    }

    @Override
    public final void onProgress(int playTime) {
        AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
        AdInfo info = adInfo;
        // 记录播放进度，并交由后台任务处理
        info.playProgress.set(playTime);
        AdUtils.ioThread.pool.execute(new AdEventDispatcher.ProgressReportTask(dispatcher, info, playTime));
    }

    @Override
    public final void onPrepared(int totalTime) {
        setState(2);
        if (adData != null && totalTime > 0) {
            AdInfo info = adData.adInfo;
            // Only fills the duration when none is known yet, so an already positive duration is
            // kept.
            if (info.videoDuration <= 0) {
                info.videoDuration = totalTime;
            }
        }
        // The listener must actually be a QyBannerAd; any other implementation of Listener would
        // throw ClassCastException here.
        if (listener != null) {
            ((QyBannerAd) listener).onIndexChanged(1);
        }
    }

    @Override
    public final ControlType getClickArea(View view) {
        if (view == mainImageView) {
            return ControlType.CLICK_AREA_PLAYER;
        }
        return ControlType.GRAPHIC;
    }

    /**
     * Writes the status code into the shared video state; calls made while adData is null are
     * ignored.
     */
    public final void setState(int state) {
        if (adData != null) {
            adData.status = state;
        }
    }

    public interface Listener {

    }
}

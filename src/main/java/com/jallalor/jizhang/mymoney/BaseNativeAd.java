/*
 * Base for native ads: it turns one AdInfo and its slot into images, a title and click handling
 * for views the host app supplies. The constructor picks the cover and icon from the ad's extra
 * JSON. For direct-download ads it also registers with DownloadManager, whose progress is copied
 * into downloadTask and posted to the main thread. registerViewForInteraction adds a tracking view
 * to the container and binds touch listeners on the given views; taps then dispatch click or close
 * events through AdEventDispatcher and reach the host's interaction listener. destroy() undoes the
 * view and download registration.
 */
package com.jallalor.jizhang.mymoney;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQyAppDownloadListener;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 原生广告基类
 */
public abstract class BaseNativeAd implements IQyNativeAd {

    /**
     * Shared by every detector this class creates. Returning true from onSingleTapUp makes
     * GestureDetector.onTouchEvent return true for the up event that ends a single tap, and
     * bindClickViews acts only on that event.
     */
    public static final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    };

    public QyAdSlot adSlot;
    public AdInfo adData;

    /**
     * Bit flags; bit 1 is set when the shown callback fires. The field is volatile, so a write
     * from one thread is seen by readers on other threads.
     */
    public volatile int clickFlags = 0;

    public View adView;
    public JSONObject extraJson;
    public QyImage iconImage;
    public QyImage coverImage;
    public IQyNativeAd.IQyNativeAdInteractionListener interactionListener;
    /**
     * Latest download state. It is written by the progress listener and read by the touch handler
     * when it fills in the app status of a click.
     */
    public DisplayConfig downloadTask;
    public Context context;

    public IQyAppDownloadListener downloadListener;
    public NativeAdCallback emptyListener;
    public IQyNativeAd.IQyVideoAdListener videoAdListener;
    public ApkDownloadConfig downloadRequest;

    /**
     * Created on the first registerViewForInteraction call, then added to the container and
     * removed from it in destroy().
     */
    public com.norvabex.sspsdk.ssp.f.h glView = null;
    public ViewGroup container;
    public AdViewConfig viewConfig;

    //下载监听，用于提醒用户更新下载状态
    public final DownloadManager.ProgressListener downloadStateListener = new DownloadManager.ProgressListener() {

        @Override
        public void onProgress(DisplayConfig progress) {
            // The state is stored before the UI update is posted, so a tap that arrives before
            // DownloadStatusRunnable runs already sees the new status.
            BaseNativeAd baseAd = BaseNativeAd.this;
            baseAd.downloadTask = progress;
            AdUtils.MainThreadPosterHolder.INSTANCE.runOnMainThread(new DownloadStatusRunnable(baseAd, progress));
        }
    };

    public BaseNativeAd(@NonNull Context context, @NonNull QyAdSlot srcConfig,
            @NonNull AdInfo adData) {
        adSlot = srcConfig;
        this.adData = adData;
        // The passed AdInfo is changed in place, so the caller's object also has displayMode 1
        // after construction.
        adData.displayMode = 1;
        this.context = context;

        extraJson = adData.getExtraJsonOrEmpty();
        // optString gives an empty string for a missing key. A background URL wins. Without one,
        // imageUrl is used only when the ad has no file URL. A file-URL ad with no background
        // keeps coverImage null.
        String backgroundUrl = extraJson.optString("background");
        if (!TextUtils.isEmpty(backgroundUrl)) {
            coverImage = new HttpImage(backgroundUrl);
        } else if (!adData.hasFileUrl()) {
            coverImage = new HttpImage(adData.imageUrl);
        }
        String iconUrl = extraJson.optString("appIcon");
        // With no appIcon in the extra JSON, getIcon() returns null.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconImage = new HttpImage(iconUrl);
        }

        // Only direct-download ads build an ApkDownloadConfig (apkName from the extra JSON,
        // fileName from downloadUrl). The state returned by addListener seeds downloadTask, so a
        // click made before the first progress callback can still report a status.
        if (ActionType.DIRECT_DOWNLOAD.equals(adData.clickType)) {
            final AdInfo data = adData;
            if (ActionType.DIRECT_DOWNLOAD.equals(data.clickType)) {
                ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                builder.apkName = data.getExtraJsonOrEmpty().optString("apkName");
                builder.fileName = data.downloadUrl;
                downloadRequest = builder.build();
                downloadTask = DownloadManager.getInstance().addListener(downloadRequest, downloadStateListener);
            }
        }
    }

    /**
     * 广告曝光后回调
     */
    public abstract void onAdShown();

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public String getButtonText() {
        return adData.getButtonText();
    }

    @Override
    public int getClickThroughType() {
        return adData.clickType.code;
    }

    @Override
    public QyImage getCoverImage() {
        return coverImage;
    }

    @Override
    public long getDuration() {
        return adData.duration;
    }

    @Override
    public QyImage getIcon() {
        return iconImage;
    }

    @Override
    public String getName() {
        return adData.appName;
    }

    @Override
    public int getTemplateType() {
        return adData.templateType;
    }

    @Override
    public String getTitle() {
        // Read from the extra JSON, so an ad without a title key returns an empty string.
        return extraJson.optString("title");
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container,
            @NonNull List<View> clickViews,
            @Nullable List<View> creativeViews, @Nullable View abandonView,
            IQyNativeAdInteractionListener listener) {
        // The check runs despite the @NonNull annotations, because those do not stop a caller from
        // passing null.
        if (container == null || clickViews == null) {
            throw new IllegalArgumentException(
                    "container和clickViews不能为空");
        }
        // Kept so click parameters can be built from the container and so destroy() can remove the
        // tracking view from it.
        this.container = container;
        // Only the first call creates and adds glView. Later calls reuse it and only call b()
        // again, so the container never gets a second copy.
        if (glView == null) {
            AdViewConfig config = new AdViewConfig();
            config.targetView = container;
            config.fullRatio = 100;
            config.minRatio = 50;
            config.minDurationMillis = 1000L;
            viewConfig = config;
            glView = new com.norvabex.sspsdk.ssp.f.h(context, viewConfig);
            glView.f = new com.norvabex.sspsdk.ssp.f.h.b() {
                @Override
                public void a(AdViewConfig config) {
                    // Bit 1 is set before the onAdShown subclass hook runs, so the hook already
                    // sees the flag.
                    BaseNativeAd.this.clickFlags |= 1;
                    BaseNativeAd.this.onAdShown();
                }

                @Override
                public void a() {
                }

                @Override
                public void a(boolean focusChanged) {
                }

                @Override
                public void b() {
                }
            };
            container.addView(glView);
        }
        glView.b();
        // clickViews are tagged GRAPHIC and creativeViews BUTTON in the click event. A null or
        // empty creativeViews list binds nothing.
        bindClickViews(clickViews, ControlType.GRAPHIC);
        bindClickViews(creativeViews, ControlType.BUTTON);
        ArrayList<View> negativeViews = new ArrayList<>(1);
        // abandonView is added even when null; bindClickViews skips null entries, so a null
        // abandon view simply gets no listener.
        negativeViews.add(abandonView);
        bindClickViews(negativeViews, ControlType.NEGATIVE);
        interactionListener = listener;
    }

    /**
     * Replaces each view's OnTouchListener. onTouch returns true for every event, so the view's
     * own onTouchEvent and any OnClickListener set on it stop receiving those touches.
     */
    public final void bindClickViews(List<View> views, final ControlType controlType) {
        if (views != null && !views.isEmpty()) {
            for (View targetView : views) {
                if (targetView != null) {
                    targetView.setOnTouchListener(new View.OnTouchListener() {
                        // Each view gets its own detector, because GestureDetector keeps state
                        // across the events of one gesture.
                        public final GestureDetector detector = new GestureDetector(BaseNativeAd.this.context, gestureListener);

                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View currentView, MotionEvent event) {
                            if (detector.onTouchEvent(event)) {
                                BaseNativeAd ad = BaseNativeAd.this;
                                ControlType type = controlType;
                                int index = ad.adData.index;

                                // A negative tap is handled even when the ad has no tracking
                                // impression. Any other tap without one is consumed and does
                                // nothing.
                                if (type.equals(ControlType.NEGATIVE)) {
                                    ad.onNegativeClick(currentView);
                                } else if (ad.adData.hasTrackingImpression()) {
                                    AdClickEvent.Builder builder = new AdClickEvent.Builder();
                                    builder.controlType = type;
                                    builder.viewInfo = DeviceInfo3.getViewInfo(currentView);
                                    // Raw coordinates are relative to the screen, not to the
                                    // tapped view.
                                    builder.setTouchPosition(event.getRawX(), event.getRawY());
                                    final AdClickEvent event1 = builder.build();

                                    DisplayConfig task = ad.downloadTask;
                                    if (task != null) {
                                        // A pageSize of 5 sets appStatus 1 and copies the task
                                        // title. Any other nonzero value sets appStatus 2. A value
                                        // of 0 leaves the event's app status unset.
                                        int status = task.pageSize;
                                        if (status == 5) {
                                            event1.appStatus = 1;
                                            event1.appTitle = task.title;
                                        } else if (status != 0) {
                                            event1.appStatus = 2;
                                        }
                                    }
                                    Map<ExtraKey, Object> map = DeviceInfo3
                                            .buildClickParams(event1, ad.container);
                                    AdEventDispatcher.getInstance()
                                            .dispatchAdEvent(ad.adData,
                                                    AdEvent.AD_EVENT_CLICK, map);
                                    // The slot's landing-page auto-download setting is copied onto
                                    // the ad data before handleClick reads that data.
                                    ad.adData.autoDownloadInLandingPage = ad.adSlot.isAutoDownloadInLandingPage();
                                    // Only a handleClick result of 4 also dispatches a deeplink
                                    // event; the click event has already been sent.
                                    if (AdUtils.handleClick(ad.context, ad.adData, event1) == 4) {
                                        AdEventDispatcher
                                                .getInstance()
                                                .dispatchAdEvent(ad.adData,
                                                        AdEvent.AD_EVENT_DEEPLINK,
                                                        null);
                                    }
                                    IQyNativeAd.IQyNativeAdInteractionListener listener = ad.interactionListener;
                                    if (listener != null) {
                                        listener.onAdClicked(currentView, ad);
                                    }
                                }
                            }
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Order matters: the click event tagged NEGATIVE goes first, then a stop event for ads with a
     * file URL, and last the host's onAdClose.
     */
    public void onNegativeClick(View v) {
        HashMap<ExtraKey, Object> map = new HashMap<>(1);
        map.put(ExtraKey.KEY_CLICK_AREA, ControlType.NEGATIVE);
        AdEventDispatcher.getInstance().dispatchAdEvent(adData,
                AdEvent.AD_EVENT_CLICK, map);
        if (adData.hasFileUrl()) {
            AdEventDispatcher.getInstance().dispatchAdEvent(adData,
                    AdEvent.AD_EVENT_STOP, null);
        }
        IQyNativeAd.IQyNativeAdInteractionListener listener = interactionListener;
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    @Override
    public void render() {
    }

    /**
     * Created on first call as an anonymous NativeAdCallback that overrides nothing, then reused.
     */
    public final NativeAdCallback emptyListenerOrDefault() {
        if (emptyListener == null) {
            emptyListener = new NativeAdCallback() {
            };
        }
        return emptyListener;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        new WeakReference<>(activity);
    }

    @Override
    public void setDownloadListener(@NonNull IQyAppDownloadListener downloadListener) {
        // The listener is kept only for direct-download ads; for others the call is ignored. The
        // current downloadTask is posted at once, so the new listener starts with the known state.
        if (ActionType.DIRECT_DOWNLOAD.equals(adData.clickType)) {
            this.downloadListener = downloadListener;
            DisplayConfig task = this.downloadTask;
            AdUtils.MainThreadPosterHolder.INSTANCE.runOnMainThread(new DownloadStatusRunnable(this, task));
        }
    }

    @Override
    public void setAppVideoAdListener(@NonNull IQyVideoAdListener iQyVideoAdListener) {
        this.videoAdListener = iQyVideoAdListener;
    }

    @Override
    public void destroy() {
        // This is the only place the download listener is removed from DownloadManager; glView
        // gets a() before it is taken out of the container.
        com.norvabex.sspsdk.ssp.f.h view = this.glView;
        if (view != null) {
            view.a();
            ViewGroup parent = container;
            if (parent != null) {
                parent.removeView(this.glView);
            }
        }
        if (downloadRequest != null) {
            DownloadManager.getInstance().removeListener(downloadRequest, downloadStateListener);
        }
    }
}

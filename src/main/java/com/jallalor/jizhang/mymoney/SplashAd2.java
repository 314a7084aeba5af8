/*
 * Drives a splash ad. load resets state and calls loadAd, which sizes a request to the screen,
 * starts the product load and records a request event. A failure reaching onError moves to the
 * next cached id through tryNextSource until the list runs out. For show mode 1 with the secondary
 * type, onDismiss shows a loaded ad at once, or waits a configured delay with stage set to 2 so
 * later failures stay silent. displaySplash checks the container, request and loaded state before
 * attaching the ad view, and destroy detaches the request listener and cancels pending posts.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告代理类
 */
public class SplashAd2 extends AdBaseView implements AdEventListener2, ResultCallback3 {

    public LoggerBase splashRequest;

    public SplashAd2(String adPlacement, String positionId, Activity activity, ViewGroup actContainer,
            String id2, AdContainerListener interactionListener) {
        // An empty placement falls back to AdConstants3.DEFAULT_PLACEMENT.
        super(TextUtils.isEmpty(adPlacement) ? AdConstants3.DEFAULT_PLACEMENT : adPlacement, positionId, activity, actContainer, id2, interactionListener);
    }

    // 2 = 已进入延时展示，之后的加载失败不再回调
    public AtomicInteger stage = new AtomicInteger(0);
    /**
     * True when config enables a fallback list for this placement; when false, tryNextSource
     * reports failure at once.
     */
    public boolean hasCache;
    /**
     * Fallback ad ids parsed from the placement's config JSON, which tryNextSource takes from the
     * front, one per failure.
     */
    public List<String> cachedUrls;

    /**
     * destroy runs first, so an earlier request's listener and any pending delayed show are
     * cleared before fields are reset. cachedUrls is refilled only when the fallback flag is on
     * and the config value is non-empty.
     */
    public void load(String adId) {
        destroy();
        counterStore = TimedCounterStore.getInstance(context);
        prefs = PreferenceStore2.getInstance(context, AdConstants3.PREFS_NAME);
        handler = new Handler(Looper.getMainLooper());
        showMode = AdUtils2.getIntConfigOrDefault(prefs, appKey);
        matchesPrimaryType = TextUtils.equals(placementId, AdConstants.AD_TYPE_PRIMARY);
        matchesSecondaryType = TextUtils.equals(placementId, AdConstants.AD_TYPE_SECONDARY);
        stage = new AtomicInteger(0);
        hasCache = AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(prefs, appKey, placementId);
        if (hasCache) {
            String splashJson = AdUtils2.getKeyedConfigValue(prefs, appKey, placementId);
            if (!TextUtils.isEmpty(splashJson)) {
                cachedUrls = parseAdIds(splashJson);
            }
        }
        loaded = false;
        shown = false;
        loadAd(adId);
    }

    /**
     * Starts one load for adId without touching stage or the fallback list, which lets
     * tryNextSource call it for each fallback. An empty id reports 100002 and returns before any
     * event is recorded.
     */
    public final void loadAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            AdUtils2.notifyError(listener, 100002, AdErrorMessages.EMPTY_AD_ID);
            return;
        }
        this.adId = adId;
        LoggerBase request = new LoggerBase(context, adId, this);
        splashRequest = request;
        AdProdBase oldProd = request.adProd;
        if (oldProd != null) {
            oldProd.destroy();
            request.adProd = null;
        }
        Context requestContext = request.context;
        // Density is read from display metrics once and kept in ScreenUtils; a value below 0.01
        // counts as unset.
        if (ScreenUtils.density < 0.01) {
            ScreenUtils.density = ScreenUtils.getDisplayMetrics(requestContext).density;
        }
        float density = ScreenUtils.density;
        Rect rect = ScreenUtils.getScreenRect(request.context);
        int width = rect.width();
        int height = rect.height();
        RequestParameters params = request.requestParams;
        // Custom sizes are in dp and are scaled by density, so width 360 at density 3 gives 1080
        // px; a zero or negative size keeps the screen dimension.
        if (params != null && params.customSizeEnabled) {
            int customWidth = params.width;
            if (customWidth > 0) {
                width = (int) (customWidth * density);
            }
            int customHeight = request.requestParams.height;
            if (customHeight > 0) {
                height = (int) (customHeight * density);
            }
        }
        // 开屏区域至少 200dp x 150dp
        if (!(width < 200.0F * density) && !(height < density * 150.0F)) {
            // Reaching here means width is at least 200*density and height at least 150*density,
            // which at density 2.75 is 550 by 412.5 px.
            SplashAdProd prod = new SplashAdProd(request.context, request.placeId, width, height, request.appId,
                    request.timeout, request.showDownloadInfo, request.popDownloadDialog,
                    request.limitClickRegion, request.showClickRegion);
            request.adProd = prod;
            prod.adTag = request.adTag;
            prod.bidPrice = request.bidPrice;
            prod.loadMode = request.loadMode;
            prod.bottomView = null;
            prod.extraInfo = request.extraInfo;
            prod.fullScreen = true;
            RequestParameters requestParams = request.requestParams;
            if (requestParams != null) {
                prod.requestParams = requestParams;
                Map<String, String> extras = requestParams.extras;
                try {
                    // Extras are copied into a HashMap; if copying throws, an empty map is used
                    // and the load still proceeds.
                    prod.requestExtras = MapUtils.toHashMap(extras);
                } catch (Throwable e) {
                    prod.requestExtras = new HashMap<>();
                }
            }
            SplashAdProd loadingProd = request.adProd;
            loadingProd.listener = request.listener;
            // Set before loading; displaySplash needs it set and clears it, so one load yields at
            // most one show.
            request.fetchedNotShown = true;
            loadingProd.load();
        } else {
            // Area too small: the message combines the code and description of SHOW_STANDARD_UNFIT
            // with an extra note, is logged, and the request listener gets onComplete rather than
            // an error.
            ErrorMessageFormatter.getInstance();
            AdErrorCode errorCode = AdErrorCode.SHOW_STANDARD_UNFIT;
            String message = "";
            if (errorCode != null) {
                String code = AppUtils.appendIntAndString(new StringBuilder(), errorCode.code, "");
                String description = errorCode.description;
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(code)) {
                    AppUtils.appendThree(builder, "ErrorCode: [", code, "];");
                }
                if (!TextUtils.isEmpty(description)) {
                    AppUtils.appendThree(builder, "ErrorDesc: [", description, "];");
                }
                if (!TextUtils.isEmpty("\u5f00\u5c4f\u663e\u793a\u533a\u57df\u592a\u5c0f,\u5bbd\u5ea6\u81f3\u5c11200dp,\u9ad8\u5ea6\u81f3\u5c11150dp")) {
                    AppUtils.appendThree(builder, " Extra: [",
                            "\u5f00\u5c4f\u663e\u793a\u533a\u57df\u592a\u5c0f,\u5bbd\u5ea6\u81f3\u5c11200dp,\u9ad8\u5ea6\u81f3\u5c11150dp",
                            "];");
                }
                message = builder.toString();
            }
            SdkLogger.getInstance().logError(message);
            ResultCallback3 callback = request.listener;
            if (callback != null) {
                callback.onComplete();
            }
        }

        PreferenceStore2 edit = prefs;
        String key = AdConstants3.EVENT_REQUEST;
        // The request event is recorded on both branches, including when the area was too small.
        recordEvent(edit, placementId);
    }

    @Override
    public synchronized void onDismiss() {
        if (showMode != 1) {
            return;
        }
        if (!matchesSecondaryType) {
            return;
        }
        fetchNotShow = true;
        if (loaded) {
            displaySplash();
        } else {
            // Stage 2 silences tryNextSource's failure reports, leaving the delayed runnable to
            // report through handleLoadFailure if the ad is still not loaded.
            stage.set(2);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Waits the configured timeout and then shows the ad if it has loaded by then; an
            // exception in that step reports 100009 to the listener.
            long delay = AdConfigReader.SingletonHolder.INSTANCE.getTimeoutConfig(prefs, appKey, placementId);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SplashAd2 splashAd = SplashAd2.this;
                        if (splashAd.loaded) {
                            splashAd.displaySplash();
                        } else {
                            splashAd.fetchNotShow = true;
                            splashAd.handleLoadFailure(110001, AdErrorMessages.LOAD_FAILED);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdUtils2.notifyAdError((AdListener2) SplashAd2.this.listener, 100009, AdErrorMessages.UNEXPECTED_ERROR);
                    }
                }
            }, delay);
        }
    }

    @Override
    public void displaySplash() {
        ViewGroup container = this.container;
        if (container == null) {
            AdUtils2.notifyError(listener, 110004, AdErrorMessages.CONTAINER_MISSING);
            return;
        }
        if (splashRequest == null) {
            AdUtils2.notifyError(listener, 110004, AdErrorMessages.AD_NOT_CREATED);
            return;
        }
        if (!loaded) {
            AdUtils2.notifyAdError((AdListener2) listener, 1000011, AdErrorMessages.AD_NOT_READY);
        } else {
            AdViewUtils.clearContainer(container);
            LoggerBase request = splashRequest;
            try {
                HashMap map = new HashMap<>();
                // adContainer is always sent as false; the other two values mirror the request's
                // flags.
                map.put("adContainer", new StringBuilder().append(false).append("").toString());
                map.put("isAdaptive", new StringBuilder().append(request.adaptive).append("").toString());
                map.put("mFetchNotShow", "" + request.fetchedNotShown);
                if (request.adProd != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("msg", "sendSplashLog");
                    } catch (JSONException e) {
                        SdkLogger.getInstance().logException("", e);
                    }
                    AdProdBase prod = request.adProd;
                    AdRemoteHandler remoteHandler = prod.remoteHandler;
                    if (remoteHandler != null) {
                        remoteHandler.handleEvent(prod.createEvent("onHandleEvent", object), map);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.container = container;
            if (request.adaptive) {
                if (request.listener != null) {
                    request.logFailure("\u4f7f\u7528\u81ea\u9002\u5e94\u5f00\u5c4f\u5e7f\u544a\u80fd\u529b, \u9700\u8981\u4f7f\u7528showWithBottomView\u65b9\u6cd5\u5e76\u4f20\u5165\u5408\u9002\u5c3a\u5bf8\u7684\u5e95\u90e8logo");
                    request.listener.onError("\u4f7f\u7528\u81ea\u9002\u5e94\u5f00\u5c4f\u5e7f\u544a\u80fd\u529b, \u9700\u8981\u4f7f\u7528showWithBottomView\u65b9\u6cd5\u5e76\u4f20\u5165\u5408\u9002\u5c3a\u5bf8\u7684\u5e95\u90e8logo");
                }
            } else if (!request.fetchedNotShown) {
                AdProdBase prod = request.adProd;
                if (prod != null) {
                    prod.destroy();
                }
                if (request.listener != null) {
                    request.logFailure("\u5c55\u73b0\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0load");
                    request.listener.onError("\u5c55\u73b0\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0load");
                }
            } else {
                request.fetchedNotShown = false;
                AdProdBase prod = request.adProd;
                if (prod != null) {
                    com.baidu.mobads.sdk.internal.cs splashContainer = new com.baidu.mobads.sdk.internal.cs(request.context);
                    // -1 by -1 is MATCH_PARENT in both directions, so the view fills the cleared
                    // container.
                    splashContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    splashContainer.a = new SplashContainerListener(request, splashContainer);
                    request.container.addView(splashContainer);
                } else {
                    if (prod != null) {
                        prod.destroy();
                    }
                    if (request.listener != null) {
                        request.logFailure("\u5c55\u73b0\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5splashAd\u53c2\u6570\u662f\u5426\u6b63\u786e");
                        request.listener.onError("\u5c55\u73b0\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5splashAd\u53c2\u6570\u662f\u5426\u6b63\u786e");
                    }
                }
            }
            PreferenceStore2 edit = prefs;
            String key = AdConstants3.EVENT_SHOW;
            recordEvent(edit, placementId);
        }
    }

    @Override
    public void setAdState(StateCallback state) {
        adState = state;
    }

    @Override
    public void setFetchNotShow(boolean fnf) {
        fetchNotShow = fnf;
    }

    @Override
    public void onComplete() {
        AdListener2 listener = this.listener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void destroy() {
        try {
            if (splashRequest != null) {
                LoggerBase request = splashRequest;
                AdProdBase prod = request.adProd;
                if (prod != null) {
                    AdRemoteHandler remoteHandler = prod.remoteHandler;
                    if (remoteHandler != null) {
                        remoteHandler.release();
                    }
                }
                request.listener = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        PreferenceStore2 edit = prefs;
        String key = AdConstants3.EVENT_FAILED;
        recordFailure(edit, placementId);
        tryNextSource(110001, AdErrorMessages.LOAD_FAILED);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void onRestart() {
        fetchNotShow = false;
        load(adId);
    }

    @Override
    public void onShow() {
        boolean secondary = matchesSecondaryType;
    }

    @Override
    public void retry() {
        fetchNotShow = true;
        load(adId);
    }

    /**
     * Shares the instance lock with onDismiss. Example: with cachedUrls [A, B], the first failure
     * loads A, the second loads B, and the third reports the error unless stage is 2, in which
     * case nothing is reported.
     */
    public final synchronized void tryNextSource(int errCode, String errMsg) {
        if (!hasCache) {
            if (stage.get() != 2) {
                notifyLoadFailure(errCode, errMsg);
            }
            return;
        }
        if (AdUtils2.isEmptyCollection(cachedUrls)) {
            if (stage.get() != 2) {
                notifyLoadFailure(errCode, errMsg);
            }
            return;
        }
        String nextAdId = cachedUrls.remove(0);
        loadAd(nextAdId);
    }
}

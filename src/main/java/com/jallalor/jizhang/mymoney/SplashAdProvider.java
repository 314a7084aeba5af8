/*
 * Fetches splash ads in two stages. preloadSplash sends a GET for the splash slot, saves the raw
 * response and a per-day map of request extras through saveResponses, and queues each new creative
 * file for download into the splash cache. requestAd later sends the live request; when the slot
 * supports pre-requests it adds today's stored extras and routes results through this object. If
 * that request then fails with error code 1, onError replays the stored raw response through the
 * same AdRequest, so previously fetched ads can still be delivered.
 */
package com.jallalor.jizhang.mymoney;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SplashAdProvider implements ResultCallback5 {

    /**
     * Used as the timeouts of every AdRequest built in requestAd.
     */
    public static final int[] slotIds = new int[]{1380};

    /**
     * Used as the successCodes of the preload HttpRequest2.
     */
    public static final int[] timeouts = new int[]{5000, 10000};

    /**
     * Nothing is returned; the response only reaches preferences and the file cache through the
     * two callbacks below. The request carries "rm=0" as its extra parameter.
     */
    public static void preloadSplash(final QyAdSlot qyAdSlot, final int renderType) {
        final String eventId = StringUtil.normalizeEventId(qyAdSlot.getVideoEventId());
        final String requestUrl = AdRequest.buildRequestUrl(AdType.SPLASH, qyAdSlot, eventId, "rm=0", false, renderType);
        HttpRequest2.Builder builder = new HttpRequest2.Builder();
        builder.url = requestUrl;
        builder.tag = eventId;
        builder.method = "GET";
        builder.successCodes = timeouts;
        builder.followRedirect = false;
        builder.cacheStrategy = new ResultCallback() {
            @Override
            public void onResultByKey(String data, Range range) {
                SplashCache mSplashCache = SplashCache.getInstance();
                ItemList itemList = null;
                try {
                    // Any parse or put failure lands in the catch below, leaving itemList null, so
                    // nothing is saved and nothing is downloaded.
                    final JSONObject jSONObject = new JSONObject(data);
                    itemList = new ItemList();
                    final JSONObject jSONObject2 = new JSONObject();
                    final JSONArray optJSONArray = jSONObject.optJSONArray("adSlots");
                    // With no adSlots or an empty array, the stored extras are cleared to an empty
                    // string and nothing is downloaded.
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        final int length = optJSONArray.length();
                        for (int i = 0; i < length; i++) {
                            final JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                            JSONArray optJSONArray2 = null;
                            if (optJSONObject != null) {
                                optJSONArray2 = optJSONObject.optJSONArray("ads");
                            }
                            // Slots without ads are skipped and add no date key.
                            if (!(optJSONArray2 == null || optJSONArray2.length() == 0)) {
                                // Times are treated as seconds; the start is multiplied by 1000
                                // for the date key below, and missing fields give 0.
                                long optLong = optJSONObject.optLong("orderItemStartTime");
                                long optLong2 = optJSONObject.optLong("orderItemEndTime");
                                StringBuilder sb = new StringBuilder();
                                JSONObject optJSONObject2 = null;
                                final int length2 = optJSONArray2.length();
                                for (int i2 = 0; i2 < length2; i2++) {
                                    final JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i2);
                                    if (!(optJSONObject3 == null || (optJSONObject2 = optJSONObject3.optJSONObject("creativeObject")) == null)) {
                                        DownloadInfo downLoadInfo = new DownloadInfo();
                                        // DownloadInfo fields are reused: totalSize holds the
                                        // start time, downloadedSize the end time and fileName the
                                        // render type.
                                        downLoadInfo.totalSize = optLong;
                                        downLoadInfo.downloadedSize = optLong2;
                                        downLoadInfo.fileName = optJSONObject2.optString("renderType");
                                        // Image creatives use portraitUrl; any other type uses
                                        // dynamicUrl passed through resolveDynamicUrl, with the
                                        // flag true when videoSource is 1.
                                        if ("image".equals(downLoadInfo.fileName)) {
                                            downLoadInfo.url = optJSONObject2.optString("portraitUrl");
                                        } else {
                                            downLoadInfo.url = optJSONObject2.optString("dynamicUrl");
                                            downLoadInfo.url = StringUtil.resolveDynamicUrl(downLoadInfo.url, optJSONObject2.optInt("videoSource") == 1);
                                        }
                                        String crn = "";
                                        if (!AdUtils.isNullOrBlank(downLoadInfo.url)) {
                                            String path = downLoadInfo.url;
                                            if (path.indexOf(63) > 0) {
                                                path = path.substring(0, path.indexOf(63));
                                            }
                                            if (path.lastIndexOf(47) > 0) {
                                                crn = path.substring(path.lastIndexOf(47) + 1);
                                            }
                                        }
                                        if (crn.length() > 4) {
                                            crn = crn.substring(0, 4);
                                        }
                                        // Every ad with a creative is added, even with a blank
                                        // url; blank urls are dropped after parsing.
                                        itemList.items.add(downLoadInfo);
                                        // Each ad appends
                                        // "ori:<orderItemId>,cra:<creativeId>,crn:<first four name
                                        // chars>;" to the slot's string.
                                        sb.append("ori:");
                                        sb.append(optJSONObject3.optString("orderItemId"));
                                        sb.append(",cra:");
                                        sb.append(optJSONObject3.optString("creativeId"));
                                        sb.append(",crn:");
                                        sb.append(crn);
                                        sb.append(";");
                                    }
                                }
                                // The value has the form "rm=1&boi=<encoded string>"; two slots
                                // whose starts format to the same day share a key, and the later
                                // one overwrites the earlier.
                                jSONObject2.put(StringUtil.formatDate(optLong * 1000, "yyyy-MM-dd"), "rm=1&boi=" + StringUtil.encodeString(sb.toString()));
                            }
                        }
                        // The raw response goes to "csar" and the date map to "csabr"; requestAd
                        // and onError read those keys back.
                        saveResponses(data, jSONObject2.toString());
                    } else {
                        saveResponses(data, "");
                        itemList = null;
                    }
                } catch (Exception e) {
                    Logger2.error("ssp_splash_provider", "getPreLoadCreative: ", e);
                    itemList = null;
                }
                mSplashCache.getCache("image");
                // Keeps only urls that are non-blank, not already queued in this pass and not in
                // cachedImageNames. Each kept url is added to both name sets, so a later preload
                // skips it.
                if (itemList != null && itemList.items != null) {
                    List<DownloadInfo> downLoadList = new ArrayList<>();
                    for (final DownloadInfo info : itemList.items) {
                        if (AdUtils.isNullOrBlank(info.url)) continue;
                        String dataUrl = info.url;
                        for (int i = 0; i < downLoadList.size(); i++) {
                            final DownloadInfo downLoadInfo = downLoadList.get(i);
                            if (dataUrl.equals(downLoadInfo.url)) {
                                dataUrl = null;
                                break;
                            }
                        }
                        if (dataUrl != null && mSplashCache.cachedImageNames.contains(dataUrl)) {
                            dataUrl = null;
                        }

                        if (dataUrl != null) {
                            downLoadList.add(info);
                            mSplashCache.cachedImageNames.add(dataUrl);
                            mSplashCache.cachedVideoNames.add(dataUrl);
                        }
                    }

                    // Drops entries whose file the cache for their render type already holds.
                    Iterator<DownloadInfo> iterator = downLoadList.iterator();
                    while (iterator.hasNext()) {
                        DownloadInfo downloadInfo = iterator.next();
                        final CacheProvider provider = mSplashCache.getCache(downloadInfo.fileName);
                        if (provider.isCached(downloadInfo.url)) {
                            iterator.remove();
                        }
                    }
                    if (!downLoadList.isEmpty()) {
                        for (DownloadInfo info : downLoadList) {
                            if (AdUtils.isNullOrBlank(info.url)) continue;
                            final String url = info.url;
                            long endTime = info.downloadedSize;
                            long startTime = info.totalSize;
                            // The name is toFileKey(url) + "_e" + end + "_s" + start; for key K,
                            // end 200 and start 100 it is "K_e200_s100", and html creatives get
                            // ".zip" appended.
                            final StringBuilder sb = new StringBuilder(StringUtil.toFileKey(url));
                            sb.append("_e");
                            sb.append(endTime);
                            sb.append("_s");
                            sb.append(startTime);
                            String tempName = sb.toString();
                            if ("html".equals(info.fileName)) {
                                tempName = AppUtils.concat(tempName, ".zip");
                            }
                            CachedFileInfo.CachedFileInfoBuilder builder = new CachedFileInfo.CachedFileInfoBuilder();
                            builder.name = info.url;
                            String mTempDir = info.fileName;
                            // A blank render type is stored under the "image" directory.
                            if (AdUtils.isNullOrBlank(mTempDir)) {
                                mTempDir = "image";
                            }
                            final File directory = new File(mSplashCache.splashDir, mTempDir);
                            // If the directory is missing and mkdirs fails, the builder gets a
                            // null directory.
                            final File file = !directory.exists() ? !directory.mkdirs() ? null : directory : directory;
                            builder.directory = file;
                            builder.fileName = tempName;

                            int retryCount = 0;

                            // Retries: image 1, video 2, html 3, any other type 0.
                            String fileType = info.fileName;
                            if ("image".equals(fileType)) {
                                retryCount = 1;
                            } else if ("html".equals(fileType)) {
                                retryCount = 3;
                            } else if ("video".equals(fileType)) {
                                retryCount = 2;
                            }
                            builder.retryCount = retryCount;
                            builder.priority = 3;
                            builder.persist = true;
                            // The download callback receives the start time, the url and the
                            // render type.
                            FileDownloader.downloadAsync(new CachedFileInfo(builder), new DownloadCallback(info.totalSize, info.url, info.fileName));
                        }
                    }
                }
            }

            @Override
            public void onResult(int code, Range range) {
                try {
                    if (-4 != code && !AdUtils.isNullOrBlank(AdPreferences.getInstance(AppContextHolder.appContext).getSpString("csalio"))) {
                        String adResponses = AdPreferences.getInstance(AppContextHolder.appContext).getSpString("csabr");
                        JSONObject jsonObject = new JSONObject(adResponses);
                        String format = StringUtil.formatNow("yyyy-MM-dd");
                        if (jsonObject.has(format)) {
                            jsonObject.remove(format);
                            jsonObject.toString();
                            AdPreferences.getInstance(AppContextHolder.appContext).putSpString("csabr", jsonObject.toString());
                        }
                    }
                } catch (Throwable th) {
                    Logger2.error("ssp_sdk", "updateLocalResponse(): ", th);
                }
            }
        };
        final HttpRequest2 request = builder.build();
        NetworkRequestDispatcher.getInstance().submitToNetworkPool(request);
    }

    /**
     * Writes both strings into the private "iad_spa" preferences with a single apply, so they are
     * stored together and asynchronously.
     */
    public static void saveResponses(String csar, String csabr) {
        Map<String, String> responseMap = new HashMap<>(2);
        responseMap.put("csar", csar);
        responseMap.put("csabr", csabr);
        AdPreferences mAdPreferences = AdPreferences.getInstance(AppContextHolder.appContext);
        final SharedPreferences.Editor edit = mAdPreferences.context.getSharedPreferences("iad_spa", 0).edit();
        for (final String key : responseMap.keySet()) {
            edit.putString(key, responseMap.get(key));
        }
        edit.apply();
    }

    /**
     * Caller's callback for a pre-request; assigned only in the pre-request branch of requestAd.
     */
    public ResultCallback5 delegate = null;

    /**
     * Kept so onError can replay the stored response through the same request; assigned only in
     * the pre-request branch.
     */
    public AdRequest requestTask = null;

    /**
     * Set once a replay starts, so a later error code 1 is passed on instead of replaying again.
     */
    public volatile boolean loading = false;

    /**
     * Set by every requestAd call, whichever branch it takes.
     */
    public boolean preRequested = false;

    public final void requestAd(@NonNull final QyAdSlot qyAdSlot, final int renderType, @NonNull final ResultCallback5 callback) {
        this.preRequested = true;
        if (qyAdSlot.isSupportPreRequest()) {
            String boi = AdPreferences.getInstance(AppContextHolder.appContext).getSpString("csabr");
            String resp = boi;
            // If "csabr" is not JSON, the error is logged and resp keeps the whole stored string.
            // A missing key yields "" from optString, which becomes "rm=1" below.
            if (!AdUtils.isNullOrBlank(boi)) {
                String today = StringUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                try {
                    resp = new JSONObject(boi).optString(today);
                } catch (JSONException e) {
                    Logger2.error("ssp_splash_provider", "requestAd: ", e);
                }
            }
            if (AdUtils.isNullOrBlank(resp)) {
                resp = "rm=1";
            }
            // Set before the request is sent, so onSuccess and onError can forward to the caller.
            delegate = callback;
            AdRequest.Builder builder =  AdRequest.newBuilder();
            builder.callback = this;
            builder.adSlot = qyAdSlot;
            builder.eventId = StringUtil.normalizeEventId(qyAdSlot.getVideoEventId());
            builder.adType = AdType.SPLASH;
            builder.extraParams = resp;
            builder.index = renderType;
            builder.timeouts = slotIds;
            builder.hasResponseInfo = true;
            requestTask = builder.build();
            requestTask.request();
        } else {
            // The caller's callback is wired directly, so this object's onSuccess and onError take
            // no part and the requestTask field is left unchanged.
            AdRequest.Builder builder =  AdRequest.newBuilder();
            builder.callback = callback;
            builder.adSlot = qyAdSlot;
            builder.eventId = StringUtil.normalizeEventId(qyAdSlot.getVideoEventId());
            builder.adType = AdType.SPLASH;
            builder.index = renderType;
            builder.timeouts = slotIds;
            builder.hasResponseInfo = true;
            AdRequest requestTask = builder.build();
            requestTask.request();
        }
    }

    @Override
    public final void onSuccess(@NonNull AdStrategy strategy) {
        // Forwards only when a pre-request has set a delegate.
        if (null != delegate) delegate.onSuccess(strategy);
    }

    @Override
    public final void onError(int errorCode, @NonNull String msg) {
        // A replay needs a prior requestAd, no replay already started and error code 1; any other
        // case goes to the final branch.
        if (preRequested && !loading && 1 == errorCode) {
            final String responseJson = AdPreferences.getInstance(AppContextHolder.appContext).getSpString("csar");
            if (!AdUtils.isNullOrBlank(responseJson)) {
                loading = true;
                final ResultCallback.Range range = new ResultCallback.Range();
                range.start = 1380;
                range.end = 3;
                requestTask.sendFlag = false;
                requestTask.handleResponse(responseJson, range);
            } else {
                // With no stored response, the caller gets the original code with a fixed message.
                if (null != delegate) delegate.onError(errorCode, "local data is empty");
            }
        } else {
            // Any other case forwards the code and message unchanged to delegate.
            delegate.onError(errorCode, msg);
        }
    }
}

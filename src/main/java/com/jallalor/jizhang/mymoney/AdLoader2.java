/*
 * Turns an ad-config response from the server into a shown ad for one ad unit. parseAd checks the
 * success flag, caches the data in encrypted form under a key built from adUnitId, and passes the
 * plain text to buildAd. loadFromCache decrypts that same key and also feeds buildAd. buildAd
 * writes each config value to preferences, and some values to the static
 * AdConstants3.CONFIG_VALUES map too, and resets the static AdSession source ids. It then creates
 * the single listed source, or picks one of several by weight after a per-source limit check.
 * Failures reach listener.onAdFailed or callback.onAdError as numeric codes, and null is returned.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader2 {

    public String adUnitId;
    public int adType;
    public Activity activity;
    public ViewGroup container;
    public AdListener3 listener;
    /**
     * Looked up from the activity in the constructor rather than passed in. Read and written by
     * every method here.
     */
    public PreferenceStore2 storage;
    /**
     * Always the AdConfigReader singleton, so all loaders share one reader.
     */
    public AdConfigReader cacheManager;
    public AdCallback callback;
    /**
     * When true a created ad gets start(); otherwise it gets restart().
     */
    public boolean autoShow;
    /**
     * Used only when fallbackMode is 1. It is passed to reorderStrings and to setAutoPlay on the
     * picked ad.
     */
    public boolean showNow;

    public AdLoader2(Activity activity, String adUnitId, int adType, ViewGroup container,
                     AdListener3 listener, AdCallback callback, boolean autoShow, boolean showNow) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.container = container;
        this.listener = listener;
        this.storage = PreferenceStore2.getInstance(activity);
        this.cacheManager = AdConfigReader.SingletonHolder.INSTANCE;
        this.callback = callback;
        this.autoShow = autoShow;
        this.showNow = showNow;
    }

    /**
     * Parses a server response. On failure the code goes to the listener and to AdUtils2.handle,
     * and null is returned. On success the data is cached before building, so it stays stored even
     * when building then fails. Any exception, including malformed JSON or an error inside
     * buildAd, is reported as 100009.
     */
    public AdInstance parseAd(String value) {
        try {
            JSONObject obj = new JSONObject(value);
            // optBoolean gives false when the key is missing, so a response without it counts as a
            // failure; code then defaults to 0.
            boolean b = obj.optBoolean(AdConstants3.KEY_SUCCESS);
            int code = obj.optInt(AdConstants3.KEY_CODE, 0);
            if (!b) {
                if (listener != null) {
                    listener.onAdFailed(code);
                }
                // handle is called with the code even when no listener is set.
                AdUtils2.handle(activity, adUnitId, code);
                return null;
            }

            // optString yields "" for a missing key. An empty string is cached as "", and buildAd
            // then reports 100001.
            String decryptValue = obj.optString(AdConstants3.KEY_DATA);
            AdConfigReader router = cacheManager;
            if (router == null) {
                // The NullPointerException raised here is caught below and reported as 100009.
                throw null;
            }
            // the raw config is cached in encrypted form
            String encrypted;
            if (TextUtils.isEmpty(decryptValue)) {
                encrypted = "";
            } else {
                encrypted = AdUtils2.encryptAes(decryptValue, CacheCipherKeys.primaryKey);
            }
            // loadFromCache reads this same prefixed key.
            storage.putString(AdUtils2.buildPrefixedKey(AdConstants3.KEY_CACHED_DATA, adUnitId), encrypted, new String[0]);
            return buildAd(decryptValue);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdFailed(100009);
            }
        }

        return null;
    }

    /**
     * Rebuilds the ad from the config that parseAd cached, with no network call. An empty cache,
     * an empty decryption result, or any exception from buildAd is reported as 100000. The
     * AdInstance that buildAd returns is dropped, so showing relies on buildAd's own start or
     * restart calls.
     */
    public void loadFromCache() {
        AdConfigReader router = cacheManager;
        if (router == null) {
            throw null;
        }
        String cached = storage.getString(AdUtils2.buildPrefixedKey(AdConstants3.KEY_CACHED_DATA, adUnitId));
        String value = "";
        if (!TextUtils.isEmpty(cached)) {
            value = AdUtils2.decryptAes(cached, CacheCipherKeys.primaryKey);
        }
        // Caught here as 100000 before buildAd can report its own 100001 for empty input.
        if (TextUtils.isEmpty(value)) {
            if (listener != null) {
                listener.onAdFailed(100000);
            }
            return;
        }

        try {
            buildAd(value);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdFailed(100000);
            }
        }

    }

    /**
     * An empty input sets the unit's flag to true through setBooleanConfig and reports 100001;
     * otherwise the flag is set to false before parsing. A JSONException from the top-level parse
     * propagates to the caller: parseAd reports it as 100009 and loadFromCache as 100000.
     */
    public final AdInstance buildAd(String rawAdInfoValue) throws JSONException {
        if (TextUtils.isEmpty(rawAdInfoValue)) {
            cacheManager.setBooleanConfig(storage, adUnitId, true);
            if (listener != null) {
                listener.onAdFailed(100001);
            }
            return null;
        }

        cacheManager.setBooleanConfig(storage, adUnitId, false);
        // Both session ids are cleared before any source is chosen, so an early exit leaves them
        // empty instead of holding older ids.
        AdSession.currentSourceId = "";
        AdSession.fallbackSourceId = "";
        JSONObject object = new JSONObject(rawAdInfoValue);
        JSONArray orderArray = object.optJSONArray(AdConstants3.KEY_SOURCE_ORDER);
        int switchValue = object.optInt(AdConstants3.KEY_SWITCH);
        // Defaults when a key is missing: rate 100, interval 10, style 2, fallbackMode -1, limit
        // -1, retryCount 2; switch and status default to 0. With fallbackMode missing (-1), a
        // multi-source config takes the non-fallback branch.
        int rate = object.optInt(AdConstants3.KEY_RATE, 100);
        int interval = object.optInt(AdConstants3.KEY_INTERVAL, 10);
        int status = object.optInt(AdConstants3.KEY_STATUS);
        int style = object.optInt(AdConstants3.KEY_STYLE, 2);
        int fallbackMode = object.optInt(AdConstants3.KEY_FALLBACK_MODE, -1);
        int limit = object.optInt(AdConstants3.KEY_LIMIT, -1);
        int retryCount = object.optInt(AdConstants3.KEY_RETRY_COUNT, 2);

        // join the source order into one separated list
        String sourceList;
        if (orderArray != null && orderArray.length() > 0) {
            int length = orderArray.length();
            StringBuilder builder = new StringBuilder();
            // Empty items are skipped, and the separator is written after every non-last index.
            // For example, ["a","b"] becomes "a", separator, "b".
            for (int index = 0; index < length; index++) {
                try {
                    String item = orderArray.optString(index, "");
                    if (!TextUtils.isEmpty(item)) {
                        builder.append(item);
                        if (index != length - 1) {
                            builder.append(TextSymbols.listSeparator);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception ends the join and keeps the items appended so far.
                    break;
                }
            }
            sourceList = builder.toString();
        } else {
            sourceList = "";
        }
        if (!TextUtils.isEmpty(sourceList)) {
            if (sourceList.contains(new String(new byte[]{34}))) {
                // replaceAll treats the pattern as a regex and removes every occurrence of that
                // one-character string.
                sourceList = sourceList.replaceAll(new String(new byte[]{34}), "");
            }
            if (!TextUtils.isEmpty(sourceList)) {
                if (sourceList.startsWith(TextSymbols.listPrefix)) {
                    // substring(1) drops exactly one character, as does the suffix trim below.
                    sourceList = sourceList.substring(1);
                }
                if (!TextUtils.isEmpty(sourceList) && sourceList.endsWith(TextSymbols.listSuffix)) {
                    sourceList = sourceList.substring(0, sourceList.length() - 1);
                }
            }
        }

        // keep every config value in memory and in the preferences
        for (String configKey : AdConstants3.CONFIG_KEYS) {
            String storeKey = AdUtils2.buildPrefixedKey(adUnitId, configKey);
            if (AdConstants3.KEY_SWITCH.equals(configKey)) {
                AdConstants3.CONFIG_VALUES.put(storeKey, switchValue);
            }
            if (AdConstants3.KEY_LIMIT.equals(configKey)) {
                AdConstants3.CONFIG_VALUES.put(storeKey, limit);
            }
            if (AdConstants3.KEY_RETRY_COUNT.equals(configKey)) {
                AdConstants3.CONFIG_VALUES.put(storeKey, retryCount);
            }
            if (AdConstants3.KEY_STYLE.equals(configKey)) {
                AdConstants3.CONFIG_VALUES.put(storeKey, style);
            }
            if (AdConstants3.KEY_STATUS.equals(configKey)) {
                AdConstants3.CONFIG_VALUES.put(storeKey, status);
            }
            Object value = AdConstants3.KEY_RATE.equals(configKey) ? Integer.valueOf(rate)
                    : AdConstants3.KEY_INTERVAL.equals(configKey) ? Integer.valueOf(interval)
                    : AdConstants3.KEY_SOURCE_LIST.equals(configKey) ? sourceList
                    : AdConstants3.KEY_STATUS.equals(configKey) ? Integer.valueOf(status)
                    : AdConstants3.KEY_SWITCH.equals(configKey) ? Integer.valueOf(switchValue)
                    : AdConstants3.KEY_FALLBACK_MODE.equals(configKey) ? Integer.valueOf(fallbackMode)
                    : AdConstants3.KEY_LIMIT.equals(configKey) ? Integer.valueOf(limit)
                    : AdConstants3.KEY_RETRY_COUNT.equals(configKey) ? Integer.valueOf(retryCount)
                    : AdConstants3.KEY_STYLE.equals(configKey) ? Integer.valueOf(style) : "";
            String[] extra = new String[0];
            if (storage == null) {
                throw null;
            }
            // Writes go to the static PreferenceStore2.sharedPrefs, not through the storage
            // instance, though storage must still be non-null.
            DeviceIdHelper.putValue(PreferenceStore2.sharedPrefs, storeKey, value, extra);
        }

        if (TextUtils.isEmpty(sourceList)) {
            if (callback != null) {
                // A list that becomes empty after trimming ends here with 100001 and a null
                // return.
                callback.onAdError(100001, EncodedStrings.MSG_CONFIG_EMPTY);
            }
        } else {
            AdConfigReader router = AdConfigReader.SingletonHolder.INSTANCE;
            AdRequestFactory factory = AdRequestFactory.SingletonHolder.INSTANCE;
            String[] sourceIds = router.splitCodes(sourceList);
            int length = sourceIds.length;
            AdInstance result;
            // With one source the checks run in this order. A missing per-source config gives
            // 100001, a null fetchAndStore result gives 90000003, a shouldShowAd refusal gives
            // 100005, a weight of 0 or less gives 100004, and a null view gives 311100.
            if (length == 1) {
                String sourceId = sourceIds[0];
                if (!TextUtils.isEmpty(sourceId)) {
                    String sourceConfig = object.optString(sourceId);
                    if (TextUtils.isEmpty(sourceConfig)) {
                        if (callback != null) {
                            callback.onAdError(100001, EncodedStrings.MSG_CONFIG_EMPTY);
                        }
                        result = null;
                    } else {
                        AdConfig source = factory.fetchAndStore(storage, adUnitId, sourceId, sourceConfig);
                        if (source == null) {
                            if (callback != null) {
                                callback.onAdError(90000003, EncodedStrings.MSG_SOURCE_INVALID);
                            }
                            result = null;
                        } else {
                            // The counter store's static context and window are set before its
                            // singleton is used by shouldShowAd.
                            TimedCounterStore.context = activity.getApplicationContext();
                            // one day
                            TimedCounterStore.windowMillis = 86400000L;
                            if (!AdUtils2.shouldShowAd(TimedCounterStore.SingletonHolder.INSTANCE, storage, adUnitId, sourceId)) {
                                if (callback != null) {
                                    callback.onAdError(100005, EncodedStrings.MSG_SOURCE_LIMITED);
                                }
                                result = null;
                            } else if (source.weight > 0) {
                                result = factory.createAdView(adUnitId, adType, activity, container, source, callback);
                                if (result == null && callback != null) {
                                    callback.onAdError(311100, EncodedStrings.MSG_CREATE_FAILED);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onAdError(100004, EncodedStrings.MSG_WEIGHT_ZERO);
                                }
                                result = null;
                            }
                        }
                    }
                    if (result != null) {
                        if (autoShow) {
                            result.start();
                            return result;
                        }
                        result.restart();
                    }
                    return result;
                }
                // Reached only when the single split id is empty.
                if (callback != null) {
                    callback.onAdError(90000003, EncodedStrings.MSG_SOURCE_INVALID);
                }
            } else {
                // Holds only ids that have a non-empty config and a non-null fetchAndStore result.
                HashMap<String, AdConfig> sources = new HashMap<>(length);
                for (String sourceId : sourceIds) {
                    String sourceConfig = object.optString(sourceId);
                    if (!TextUtils.isEmpty(sourceConfig)) {
                        AdConfig source = factory.fetchAndStore(storage, adUnitId, sourceId, sourceConfig);
                        if (source != null) {
                            source.sourceId = sourceId;
                            sources.put(sourceId, source);
                        }
                    }
                }
                TimedCounterStore.context = activity.getApplicationContext();
                // one day
                TimedCounterStore.windowMillis = 86400000L;
                TimedCounterStore limiter = TimedCounterStore.SingletonHolder.INSTANCE;
                // Starts from every split id, including ids with no parsed source, and drops each
                // one that shouldShowAd refuses.
                ArrayList<String> available = new ArrayList<>(Arrays.asList(sourceIds));
                for (String sourceId : sourceIds) {
                    if (!AdUtils2.shouldShowAd(limiter, storage, adUnitId, sourceId)) {
                        available.remove(sourceId);
                    }
                }
                String[] availableIds;
                try {
                    availableIds = available.toArray(new String[available.size()]);
                } catch (Exception e) {
                    e.printStackTrace();
                    int size = available.size();
                    availableIds = new String[size];
                    for (int index = 0; index < size; index++) {
                        availableIds[index] = available.get(index);
                    }
                }
                // When no id is left, a set callback gets 100005 at the end and null is returned
                // either way.
                if (AdUtils2.isEmptyArray(availableIds)) {
                    if (callback == null) {
                        return null;
                    }
                } else {
                    // Available ids that also have a parsed source, kept in availableIds order.
                    ArrayList<AdConfig> candidates = new ArrayList<>(availableIds.length);
                    for (String sourceId : availableIds) {
                        if (sources.containsKey(sourceId)) {
                            AdConfig source = sources.get(sourceId);
                            if (source != null) {
                                source.sourceId = sourceId;
                                candidates.add(source);
                            }
                        }
                    }
                    // With no candidates, totalWeight stays 0 and picked stays null.
                    if (AdUtils2.isEmptyCollection(candidates) && callback != null) {
                        callback.onAdError(100005, EncodedStrings.MSG_SOURCE_LIMITED);
                    }
                    int totalWeight = 0;
                    for (AdConfig source : candidates) {
                        if (source == null) {
                            continue;
                        }
                        totalWeight += source.weight;
                    }
                    // pick one source at random, weighted by its share
                    AdConfig picked = null;
                    if (totalWeight != 0) {
                        // For example, with weights A=3, B=0 and C=5 the total is 8 and target is
                        // 0 to 7. Targets 0 to 2 pick A (sum 3). B is never picked, because its
                        // sum is still 3. Targets 3 to 7 pick C (sum 8). The winner's position in
                        // candidates is saved in index.
                        int target = new Random().nextInt(totalWeight);
                        int sum = 0;
                        for (int index = 0; index < candidates.size(); index++) {
                            AdConfig source = candidates.get(index);
                            if (source != null) {
                                sum += source.weight;
                                if (target < sum) {
                                    source.index = index;
                                    picked = source;
                                    break;
                                }
                            }
                        }
                    }
                    if (picked != null) {
                        int index = picked.index;
                        if (index == -1) {
                            index = candidates.indexOf(picked);
                        }
                        // A null view is reported as 100900, and null is returned through the
                        // result.
                        result = factory.createAdView(adUnitId, adType, activity, container, picked, callback);
                        if (result == null) {
                            if (callback != null) {
                                callback.onAdError(100900, EncodedStrings.MSG_LOAD_FAILED);
                            }
                        } else if (fallbackMode != 1) {
                            // The order from reorderStrings, built with the picked index and
                            // showNow ignored (false), is stored under the unit before the ad
                            // starts or restarts.
                            FileUtils.storeJoinedValues(storage, adUnitId, FileUtils.reorderStrings(index, availableIds, false));
                            if (autoShow) {
                                result.start();
                            } else {
                                result.restart();
                            }
                        } else {
                            // In fallback mode the stored order and the ad's autoplay both follow
                            // showNow. The picked ad's pos id becomes AdSession.currentSourceId,
                            // and it is persisted when it is non-empty.
                            String[] order = FileUtils.reorderStrings(index, availableIds, showNow);
                            FileUtils.storeJoinedValues(storage, adUnitId, order);
                            result.setAutoPlay(showNow);
                            String currentId = result.getPosId();
                            AdSession.currentSourceId = currentId;
                            if (!TextUtils.isEmpty(currentId)) {
                                storage.putString(AdUtils2.buildPrefixedKey(AdConstants3.KEY_CURRENT_SOURCE, adUnitId), currentId, new String[0]);
                            }
                            if (!AdUtils2.isEmptyCollection(candidates)) {
                                // the next source in the order becomes the fallback ad
                                AdInstance fallback = new AdLoaderTask(adUnitId, currentId, adType, activity, container, callback, autoShow);
                                // If the order has fewer than two entries, or its second id has no
                                // parsed source, the AdLoaderTask stays the fallback. If createAdView
                                // returns null, no fallback is attached.
                                if (!sources.isEmpty() && 1 <= order.length - 1) {
                                    String nextId = order[1];
                                    if (!TextUtils.isEmpty(nextId) && sources.containsKey(nextId)) {
                                        AdConfig next = sources.get(nextId);
                                        if (next == null) {
                                            AdSession.fallbackSourceId = "";
                                        } else {
                                            AdSession.fallbackSourceId = nextId;
                                            storage.putString(AdUtils2.buildPrefixedKey(AdConstants3.KEY_FALLBACK_SOURCE, adUnitId), nextId, new String[0]);
                                            fallback = factory.createAdView(adUnitId, adType, activity, container, next, callback);
                                        }
                                    }
                                }
                                // The fallback is attached as the picked ad's callback, so the
                                // picked ad is started or restarted with the fallback already
                                // linked.
                                if (fallback != null) {
                                    result.setCallback(fallback);
                                }
                                if (autoShow) {
                                    result.start();
                                } else {
                                    result.restart();
                                }
                                if (fallback != null) {
                                    // The fallback is always restarted, never started, whatever
                                    // autoShow is.
                                    fallback.restart();
                                }
                                return result;
                            }
                            if (autoShow) {
                                result.start();
                            } else {
                                result.restart();
                            }
                        }
                        return result;
                    }
                    if (callback == null) {
                        return null;
                    }
                }
                // Shared end for "no id available" and "no source picked"; the callback is known
                // to be non-null here.
                callback.onAdError(100005, EncodedStrings.MSG_SOURCE_LIMITED);
            }
        }
        return null;
    }

    /**
     * Returns the detector's type only when EncodedStrings.encodedCodes contains it; any other
     * value becomes -1.
     */
    public int getNetworkType() {
        int type = new NetworkTypeDetector(activity).getType();
        if (AdUtils2.containsInt(type, EncodedStrings.encodedCodes)) {
            return type;
        }
        return -1;
    }
}

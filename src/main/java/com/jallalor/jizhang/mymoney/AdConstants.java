/*
 * Holds the string keys, names and process-wide maps the ad layer shares, and builds the ad
 * server's endpoint URLs from a system property with a local fallback. The seven maps are static
 * ConcurrentHashMaps, so every class reading or writing them sees one shared set of entries from
 * any thread, and nothing in this class clears them. The String constants are compile-time
 * constants that the compiler copies into each caller, so a changed value takes effect only where
 * the calling classes are rebuilt; the arrays and maps are shared objects instead.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keys, names and shared maps of the ad layer (the mediation SDK's constants holder; AdConstants3 is
 * the same holder under a second name and shares these objects). Values of the server protocol
 * keys are what the ad server stand-in speaks; the other names only need to be distinct.
 * STATUS_VALUES[KEY_ERROR_CODE] is the SDK state: 90000100 once the init config arrived, else the
 * code of the last init failure. PLATFORM_SETS[KEY_PENDING_PLATFORMS] holds the platforms whose
 * init has not reported yet.
 */
public class AdConstants {
    /**
     * ConcurrentHashMap, like every map here: lookups and stores from worker and main threads need
     * no extra lock, but a null key or null value makes put throw NullPointerException.
     */
    public static final ConcurrentHashMap<String, String> AD_CACHE = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> APP_IDS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Integer> CACHE_MAP = new ConcurrentHashMap<>();
    /**
     * The map's thread safety does not reach the Set values; a set stored here is only as safe for
     * concurrent use as the set type the storing code chose.
     */
    public static final ConcurrentHashMap<String, Set<String>> PLATFORM_SETS = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> RUNTIME_VALUES = new ConcurrentHashMap<>();
    /**
     * Values are Integer, as in CACHE_MAP and TIMEOUT_MAP: get returns null for an absent key, and
     * unboxing that null into an int throws NullPointerException, so read with a null check or
     * getOrDefault.
     */
    public static final ConcurrentHashMap<String, Integer> STATUS_VALUES = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Integer> TIMEOUT_MAP = new ConcurrentHashMap<>();
    public static final String AD_TYPE_PRIMARY = "ad_type_primary";
    public static final String AD_TYPE_SECONDARY = "ad_type_secondary";
    public static final String biddingType = "bidding_type";
    public static final String CACHE_SLOT = "cache_slot";
    public static final String CACHED_CODE = "cached_code";
    public static final String cachePlacementId = "cache_placement_id";
    public static final String click = "click";
    public static final String CLICK_EVENT = "click_event";
    public static final String cpmType = "cpm_type";
    public static final String DEFAULT_ALT_SLOT = "default_alt_slot";
    public static final String DEFAULT_DRAW_CODE_ID = "default_draw_code_id";
    public static final String DEFAULT_INTERSTITIAL_CODE = "default_interstitial_code";
    public static final String DEFAULT_PUBLISHER_ID = "default_publisher_id";
    public static final String DEFAULT_REWARD_TYPE = "default_reward_type";
    public static final String DEFAULT_SLOT = "default_slot";
    public static final String DEFAULT_SPLASH_CODE = "default_splash_code";
    public static final String DEFAULT_SPLASH_TYPE = "default_splash_type";
    public static final String defaultAdType = "default_ad_type";
    public static final String defaultCodeId = "default_code_id";
    public static final String DEFERRED_PLACEMENT = "deferred_placement";
    /**
     * Empty, as are EXTRA_PLATFORMS and PLATFORMS_WITH_EXTRAS: a loop over any of them runs zero
     * times and a search in them never finds a match.
     */
    public static final String[] DEFERRED_PLATFORMS = {};
    public static final String DELAYED_SLOT = "delayed_slot";
    public static final String EVENT_CLICK = "event_click";
    public static final String EVENT_EXPOSE = "event_expose";
    public static final String EVENT_INVALID_ID = "event_invalid_id";
    public static final String EVENT_LOAD_FAIL = "event_load_fail";
    public static final String EVENT_NO_AD = "event_no_ad";
    public static final String EVENT_NO_CODE = "event_no_code";
    public static final String EVENT_REQUEST = "event_request";
    public static final String EVENT_SHOW = "event_show";
    public static final String EVENT_SHOW_END = "event_show_end";
    public static final String EVENT_SHOW_START = "event_show_start";
    public static final String EVENT_SKIP = "event_skip";
    public static final String EVENT_VIDEO_END = "event_video_end";
    public static final String EVENT_VIDEO_START = "event_video_start";
    /**
     * eventClick, eventRequest, eventShow and eventSkip hold the same text as EVENT_CLICK,
     * EVENT_REQUEST, EVENT_SHOW and EVENT_SKIP, so each pair names the same map entry or event;
     * eventError, eventRender and eventTimeOver have no such twin.
     */
    public static final String eventClick = "event_click";
    public static final String eventError = "event_error";
    public static final String eventRender = "event_render";
    public static final String eventRequest = "event_request";
    public static final String eventShow = "event_show";
    public static final String eventSkip = "event_skip";
    public static final String eventTimeOver = "event_time_over";
    public static final String exposure = "exposure";
    public static final String[] EXTRA_PLATFORMS = {};
    public static final String FINISHED_PLACEMENT_ID = "finished_placement_id";
    public static final String FIRST_SLOT = "first_slot";
    public static final String firstTypeDefaultText = "View details";
    /**
     * One element, equal to firstTypeDefaultText; the same pairing holds for secondTypeTexts,
     * while thirdTypeDefaultText has no array. final fixes only the array reference, and unlike
     * the String constants an array is read at run time, not copied into callers.
     */
    public static final String[] firstTypeTexts = {"View details"};
    public static final String fullScreenPosId = "full_screen_pos_id";
    public static final String fullScreenVideoPosId = "full_screen_video_pos_id";
    public static final String h = "h";
    public static final String i = "i";
    public static final String IMMEDIATE_PLACEMENT = "immediate_placement";
    public static final String INIT_TAG = "init_tag";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_BOOL = "key_bool";
    public static final String KEY_ENABLED = "key_enabled";
    public static final String KEY_ERROR_CODE = "sdk_state";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_FALLBACK = "key_fallback";
    public static final String KEY_INTERVAL_TIME = "intervalTime";
    public static final String KEY_LOG_REPORT_URL = "logReportUrl";
    public static final String KEY_MAX_RETRY_TIME = "maxRetryTime";
    public static final String KEY_NATIVE = "key_native";
    public static final String KEY_PENDING_PLATFORMS = "key_pending_platforms";
    public static final String KEY_REMOTE_ENABLED = "key_remote_enabled";
    public static final String KEY_RETRY_CONFIG = "retryConfig";
    public static final String KEY_RETRY_COUNT = "retryCount";
    public static final String KEY_SUFFIX = "key_suffix";
    public static final String KEY_TEST_FLAG = "testFlag";
    public static final String KEY_TIMEOUT = "key_timeout";
    public static final String KEY_TRACKING = "key_tracking";
    public static final String KEY_VALUE = "value";
    public static final String leftApp = "left_app";
    public static final String loadStart = "load_start";
    public static final String MODE_CACHED = "mode_cached";
    public static final String MODE_READY = "mode_ready";
    public static final String PAUSED_PLACEMENT_ID = "paused_placement_id";
    public static final String PAYLOAD_KEY = "YWRzZGstcGF5bG9hZGtleQ==";
    public static final String PLATFORM_BAIDU = "baidu";
    public static final String PLATFORM_GDT = "gdt";
    /**
     * Holds one %s: String.format with PLATFORM_GDT gives sdk_init_gdt and with PLATFORM_TT gives
     * sdk_init_tt, one distinct name per platform.
     */
    public static final String PLATFORM_INIT_FORMAT = "sdk_init_%s";
    public static final String PLATFORM_KS = "ks";
    public static final String PLATFORM_ONEWAY = "oneway";
    public static final String PLATFORM_OTHER = "other";
    public static final String PLATFORM_QY = "qy";
    public static final String PLATFORM_RESERVED = "reserved";
    public static final String PLATFORM_TT = "tt";
    public static final String[] PLATFORMS_WITH_EXTRAS = {};
    public static final String PREF_APP_KEY = "pref_app_key";
    /**
     * The PREF_ texts are snake_case with a pref_ prefix, so they never equal camelCase texts such
     * as intervalTime or retryCount, and both kinds can sit in one store without clashing.
     */
    public static final String PREF_INTERVAL_TIME = "pref_interval_time";
    public static final String PREF_LOG_REPORT_URL = "pref_log_report_url";
    public static final String PREF_MAX_RETRY_TIME = "pref_max_retry_time";
    public static final String PREF_RETRY_COUNT = "pref_retry_count";
    public static final String PREFS_NAME = "ad_sdk";
    public static final String PRIMARY_CHANNEL = "primary_channel";
    public static final String PRIMARY_PLACEMENT = "primary_placement";
    public static final String PRIMARY_SLOT = "primary_slot";
    public static final String PRIMARY_SOURCE = "primary_source";
    public static final String READY_CODE = "ready_code";
    public static final String SECONDARY_CHANNEL = "secondary_channel";
    public static final String SECONDARY_PLACEMENT = "secondary_placement";
    public static final String SECONDARY_SOURCE = "secondary_source";
    public static final String secondTypeDefaultText = "Download now";
    public static final String[] secondTypeTexts = {"Download now"};
    public static final String SELF_APP_KEY = "self_app_key";
    public static final String SHOW_EVENT = "show_event";
    public static final String showStart = "show_start";
    public static final String SOURCE_DELAYED = "source_delayed";
    public static final String SOURCE_IMMEDIATE = "source_immediate";
    public static final String splashPlacementId = "splash_placement_id";
    public static final String STATUS_LOADING = "status_loading";
    public static final String SUFFIX_APP_ID = "suffix_app_id";
    public static final String SUFFIX_EXTRA = "suffix_extra";
    public static final String SUFFIX_JOINED = "suffix_joined";
    public static final String SUFFIX_VALUE = "suffix_value";
    public static final String SWITCH_PREFIX = "switch_prefix";
    public static final String thirdTypeDefaultText = "Learn more";
    public static final String TYPE_A = "type_a";
    public static final String TYPE_B = "type_b";
    public static final String TYPE_KEY_H = "type_key_h";
    public static final String TYPE_KEY_I = "type_key_i";
    public static final String TYPE_PRIMARY = "type_primary";
    public static final String TYPE_SECONDARY = "type_secondary";
    /**
     * CONFIG_NAME, CONFIG_STORE_NAME, configName, configStoreName and PREF_NAME all equal
     * PREFS_NAME, so all five name the ad_sdk store and change together with it;
     * AdConstants2.PREFS_NAME is ad_prefs, a different store.
     */
    public static final String CONFIG_NAME = PREFS_NAME;
    public static final String CONFIG_STORE_NAME = PREFS_NAME;
    public static final String configName = PREFS_NAME;
    public static final String configStoreName = PREFS_NAME;
    /**
     * Built from the platform constants, so it holds exactly oneway, reserved and qy, in that
     * order; gdt, tt, ks, baidu and other are not in it.
     */
    public static final String[] PLATFORMS_WITHOUT_INIT_CALLBACK = {PLATFORM_ONEWAY, PLATFORM_RESERVED, PLATFORM_QY};
    public static final String PREF_NAME = PREFS_NAME;

    /**
     * An ad server URL: the path on the server that the app.baseUrl system property points at,
     * else on this machine.
     */
    static String adServerUrl(String path) {
        // System.getProperty gives the fallback only when the property is unset, not when it is
        // set to an empty text; the path is appended with no separator added, so the property must
        // not end in a slash, else the result holds a double slash.
        return System.getProperty(ApiUrlProvider.BASE_URL_PROPERTY, "http://127.0.0.1") + path;
    }

    /**
     * The ad mediation server's URLs, read at each request: the SDK init config (ConfigLoader) and
     * the ad config of an ad unit (AdRequestTask).
     */
    public static String initUrl() {
        // With the property unset this is the local fallback host followed by /ad/init; a change
        // to the property reaches the next call because nothing is cached.
        return adServerUrl("/ad/init");
    }

    public static String requestUrl() {
        // Same base as initUrl with the path /ad/request, so one property setting moves both
        // endpoints to the same server.
        return adServerUrl("/ad/request");
    }
}

/*
 * Turns an ad code into an ad configuration and later into a loaded ad. fetchAndStore picks a
 * fixed set of numeric arguments by the code's prefix, has AdUtils2 parse the configuration with
 * them, and writes each configured field into shared preferences under a key built from app id,
 * code and field name. createAdView takes such a configuration and hands its code, slot id and
 * title to a creator chosen by prefix. The class keeps no state of its own and is reached through
 * SingletonHolder.INSTANCE, so the two methods share data only through the AdConfig passed between
 * them.
 */
package com.jallalor.jizhang.mymoney;

import static com.jallalor.jizhang.mymoney.AdConstants3.*;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class AdRequestFactory {
    private AdRequestFactory() {
    }

    /**
     * 按广告代码前缀解析配置，并把各项写入存储。
     *
     * @return Null： 获取失败。
     */
    public AdConfig fetchAndStore(PreferenceStore2 prefs, String adAppId, String adCode, String slotId) {
        // An empty or null code returns null before any parsing or storage happens.
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }

        AdConfig config = null;
        // Prefixes are tested in this order and the first match wins, so if one prefix constant
        // begins with another, the longer one must come earlier to be reached. The branches differ
        // only in their numeric arguments; PREFIX_C and PREFIX_D pass identical values, as do
        // PREFIX_K and PREFIX_M. A code matching no prefix leaves config null, so the method
        // returns null and stores nothing.
        if (adCode.startsWith(PREFIX_A)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_A : adCode, "", 450, 1000, 18, 2, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                // A parse failure is only logged; config stays null, so storage is skipped and
                // null is returned, the same as for an unknown prefix.
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_B)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_B : adCode, "", 100, 1000, 10, 1, 1, 2, 2, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_C)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_C : adCode, "", 300, 1000, 20, 2, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (adCode.startsWith(PREFIX_D)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_D : adCode, "", 300, 1000, 20, 2, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (adCode.startsWith(PREFIX_E)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_E : adCode, "", 100, 1000, 15, 1, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (adCode.startsWith(PREFIX_F)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_F : adCode, "", 100, 1000, 30, 10, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_G)) {
            try {
                // Only the PREFIX_G branch uses parseAdConfig, which takes one more string
                // argument than parseAdConfigWithName.
                config = AdUtils2.parseAdConfig(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_G : adCode, "", "", 300, 1000, 10, 2, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_H)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_H : adCode, "", 100, 1000, 10, 2, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_I)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_I : adCode, "", 100, 1000, 20, 3, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_J)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_J : adCode, "", 100, 1000, 2, 2, 1, 2, 2, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_K)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_K : adCode, "", 1000, 1000, 100, 50, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_L)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_L : adCode, "", 100, 1000, 100, 50, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_M)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_M : adCode, "", 1000, 1000, 100, 50, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_N)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_N : adCode, "", 60, 1000, 100, 50, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adCode.startsWith(PREFIX_O)) {
            try {
                config = AdUtils2.parseAdConfigWithName(prefs, adAppId, slotId,
                        TextUtils.isEmpty(adCode) ? PREFIX_O : adCode, "", 20, 1000, 100, 50, 1, 2, 1, 3000L, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // store the config
        if (null != config) {

            // Each name in KEY_NAMES gets exactly one write; a name matched by none of the
            // branches below is stored as an empty string rather than skipped.
            for (String key : KEY_NAMES) {

                Object value;

                if (KEY_SLOT_ID.equals(key)) {
                    value = config.slotId;
                } else if (KEY_TITLE.equals(key)) {
                    value = config.title;
                } else if (KEY_WIDTH.equals(key)) {
                    value = config.weight;
                } else if (KEY_HEIGHT.equals(key)) {
                    value = config.height;
                } else if (KEY_COUNT.equals(key)) {
                    value = config.count;
                } else if (KEY_INTERVAL.equals(key)) {
                    value = config.interval;
                } else if (KEY_TIMEOUT.equals(key)) {
                    value = config.timeout;
                } else if (KEY_ENABLED.equals(key)) {
                    value = config.enabled;
                } else if (KEY_TRACKING.equals(key)) {
                    value = config.tracking;
                } else if (KEY_EXPIRE.equals(key)) {
                    value = config.expireMillis;
                } else if (KEY_RETRIES.equals(key)) {
                    value = config.retries;
                } else if (KEY_EXTRA.equals(key)) {
                    value = config.extra;
                } else {
                    value = "";
                }

                // Values go to the static PreferenceStore2.sharedPrefs, not to the prefs
                // parameter. The key comes from AdUtils2.buildKey over adAppId, adCode and the
                // field name.
                DeviceIdHelper.putValue(PreferenceStore2.sharedPrefs, AdUtils2.buildKey(adAppId, adCode, key), value, new String[0]);
            }
        }

        // The parsed configuration is returned as well as stored, so a caller can pass it straight
        // to createAdView.
        return config;
    }

    /**
     * config must be non-null because its fields are read before any check. Only codes starting
     * with PREFIX_A, PREFIX_B, PREFIX_C or PREFIX_F get a creator; any other code yields null,
     * including codes fetchAndStore can parse, such as PREFIX_D.
     */
    public AdInstance createAdView(String appId, int mode, Activity activity, ViewGroup container, AdConfig config, AdListener2 listener) {
        String adCode = config.code;
        String slotId = config.slotId;
        String title = config.title;

        if (TextUtils.isEmpty(adCode)) {
            return null;
        }

        NativeAdCreator nativeAdCreator = null;

        // These four prefixes are tested in the same relative order as in fetchAndStore, so both
        // methods classify a code the same way.
        if (adCode.startsWith(PREFIX_A)) {
            nativeAdCreator = new AdCreator();
        } else if (adCode.startsWith(PREFIX_B)) {
            nativeAdCreator = new AdFactory();
        } else if (adCode.startsWith(PREFIX_C)) {
            nativeAdCreator = new NativeAdFactory();
        } else if (adCode.startsWith(PREFIX_F)) {
            nativeAdCreator = new AdViewFactory4();
        }

        if (nativeAdCreator != null) {
            // The creator does the loading and returns the ad instance; mode, activity, container
            // and listener are passed through unchanged.
            return nativeAdCreator.loadAd(appId, adCode, mode, activity, container, slotId, title, listener);
        }

        return null;
    }

    /**
     * INSTANCE is created when SingletonHolder is first initialised, and because the constructor
     * is private it is the only AdRequestFactory this class creates.
     */
    public static class SingletonHolder {
        public static final AdRequestFactory INSTANCE = new AdRequestFactory();
    }
}

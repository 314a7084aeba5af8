/*
 * Static helpers for an ad-loading layer. The factory methods take a slot type and the code that
 * AdConfigReader reads from a PreferenceStore2, and turn them into an AdInstance subclass or null.
 * Show limits work by pairing shouldShowAd with incrementShowCount, incrementClickCount and
 * saveLastShowTime, which all derive their keys through buildKey over a TimedCounterStore.
 * buildReportPayload fills a JSON report from a parameter map and DeviceInfoReader checks, and
 * signs it with hexDigest; encryptAes and decryptAes wrap a symmetric cipher with Base64 text on
 * both sides. Config values are looked up first in AdConstants3's static maps, then in
 * preferences, and some fall back to files in external storage.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so all state lives in the stores and maps passed in or
 * in AdConstants3.
 */
public class AdUtils2 {
    /**
     * Returns null when type is empty or when no code is configured for key and type. Only a type
     * starting with SLOT_TYPE_2 yields an ad, a SplashAdVariantC built with the looked-up code;
     * any other type returns null.
     */
    public static AdInstance createSplashAd(PreferenceStore2 configStore, String key, String type, Activity activity, ViewGroup viewGroup, AdResultListener listener) {
        boolean empty = TextUtils.isEmpty(type);
        AdInstance adInstance = null;
        if (empty) {
            return null;
        }
        // getNativeCode supplies the code configured for this key and type; an empty result means
        // the slot has nothing to load, so no ad object is built.
        String adCode = AdConfigReader.SingletonHolder.INSTANCE.getNativeCode(configStore, key, type);
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        if (type.startsWith(AdConstants3.SLOT_TYPE_2)) {
            adInstance = new SplashAdVariantC(type, key, activity, viewGroup, adCode, listener);
        }
        return adInstance;
    }

    /**
     * Encodes text with the CHARSET constant, decodes the key from Base64 and runs the cipher
     * named by CIPHER_TRANSFORMATION, returning the ciphertext as Base64 text. The decoded key
     * must have a length the cipher algorithm accepts. If any step throws, the trace is printed
     * and content stays null, so callers must handle a null result. decryptAes reverses this with
     * the same key and constants.
     */
    public static String encryptAes(String text, String key) {
        String content = null;
        try {
            byte[] ptByte = text.getBytes(StringConstants.CHARSET);
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            byte[] result;
            try {
                Cipher cipher = Cipher.getInstance(StringConstants.CIPHER_TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, StringConstants.CIPHER_ALGORITHM));
                result = cipher.doFinal(ptByte);
            } catch (Exception localException2) {
                localException2.printStackTrace();
                result = null;
            }
            // Base64.DEFAULT breaks long output into lines, so the result may contain newlines;
            // decryptAes decodes it with the same flag.
            content = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
        return content;
    }

    /**
     * Opens the connection but does not connect it; the caller writes the body or reads the reply
     * and later releases it with disconnectQuietly. Only a 15000 ms connect timeout is set here,
     * so the read timeout keeps the platform default. Input and output are both enabled so one
     * connection can send a request body and read the response.
     */
    public static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setRequestProperty(StringConstants.REQUEST_PROPERTY_KEY, StringConstants.REQUEST_PROPERTY_VALUE);
        connection.setRequestMethod(method);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        return connection;
    }

    /**
     * Returns null when type is empty or when AdConfigReader has no code for key and type.
     */
    public static AdInstance createBannerAd(PreferenceStore2 configStore, String key, String type, Activity activity, ViewGroup viewGroup, ExtendedListener listener) {
        boolean empty = TextUtils.isEmpty(type);
        AdInstance adInstance = null;
        if (empty) {
            return null;
        }
        String adCode = AdConfigReader.SingletonHolder.INSTANCE.getNativeCode(configStore, key, type);
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        // The slot-type variant ads picked here are not in the tree.
        return adInstance;
    }

    /**
     * By API level: below 29 this returns false; at exactly 29 access is restricted unless the app
     * still runs with legacy external storage; above 29 it always returns true.
     */
    public static boolean isStorageAccessRestricted() {
        if (isSdkBelow(29)) {
            return false;
        }
        return Build.VERSION.SDK_INT != 29 || !Environment.isExternalStorageLegacy();
    }

    /**
     * Returns null when type is empty or when AdConfigReader has no code for key and type.
     */
    public static AdInstance createRewardAd(PreferenceStore2 configStore, String key, String type, Activity activity, ViewListBinder listener) {
        boolean empty = TextUtils.isEmpty(type);
        AdInstance adInstance = null;
        if (empty) {
            return null;
        }
        String adCode = AdConfigReader.SingletonHolder.INSTANCE.getNativeCode(configStore, key, type);
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        // The slot-type variant ads picked here are not in the tree.
        return adInstance;
    }

    /**
     * Reads the file that saveFileToCache writes for the same type, code and path: the name is
     * buildPrefixedKey(type, code) with path appended directly, inside the resolved STORAGE_DIR.
     * Returns "" when the directory path cannot be resolved or is not a directory. It also returns
     * "" when the file is missing, is a directory or is zero bytes long. A throwable is printed
     * and content keeps its last value.
     */
    public static String readCachedFileContent(String type, String code, String path) {
        String content = "";
        try {
            String fileName = buildPrefixedKey(type, code) + path;
            String dirPath = AdConstants3.STORAGE_DIR;
            File cacheFile = null;
            String resolvedPath = FileUtils.resolveStoragePath(dirPath);
            if (!FileUtils.isNullOrEmpty(resolvedPath)) {
                File dir = new File(resolvedPath);
                if (dir.exists() && !dir.isFile()) {
                    File candidate = new File(dir, fileName);
                    // A zero-length file is treated like a missing one, so an empty file reads as
                    // "" instead of being handed to readFileText.
                    if (candidate.exists() && !candidate.isDirectory() && candidate.length() > 0L) {
                        cacheFile = candidate;
                    }
                }
            }
            if (cacheFile == null) {
                return "";
            }
            content = FileUtils.readFileText(cacheFile);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        return content;
    }

    /**
     * The type prefix picks the class: SLOT_TYPE_4 gives FullScreenAdVariantF, SLOT_TYPE_10 gives
     * AltSplashAd, and any other type gives null. The SLOT_TYPE_4 test runs first, so if one
     * prefix constant begins the other, the earlier branch wins.
     */
    public static AdInstance createFullScreenAd(PreferenceStore2 configStore, String key, String type, Activity activity, AdListener listener) {
        boolean empty = TextUtils.isEmpty(type);
        AdInstance adInstance = null;
        if (empty) {
            return null;
        }
        String adCode = AdConfigReader.SingletonHolder.INSTANCE.getNativeCode(configStore, key, type);
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        if (type.startsWith(AdConstants3.SLOT_TYPE_4)) {
            adInstance = new FullScreenAdVariantF(type, key, activity, adCode, listener);
        } else if (type.startsWith(AdConstants3.SLOT_TYPE_10)) {
            adInstance = new AltSplashAd(type, key, activity, adCode, listener);
        }
        return adInstance;
    }

    /**
     * Looks up a key name in ReportKeys.FLAG_KEYS by index; putBaseFlags, putExtraFlags and
     * buildReportPayload use these names for the device-check fields.
     */
    public static String getConfigString(int index) {
        return AppUtils.indexedKey(ReportKeys.FLAG_KEYS, index);
    }

    // Prefixes each part followed by the separator, then appends the last value.
    public static String joinWithSeparator(String last, String... parts) {
        String separator = StringConstants.SEPARATOR;
        // Example with parts {a, b} and last c: the result is a, separator, b, separator, c. With
        // null or no parts, last comes back unchanged. saveConfigValue and getSavedConfigValue
        // pass CONFIG_PREFIX as last, so the prefix ends up at the end of their keys.
        if (parts != null && parts.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (String part : parts) {
                sb.append(part);
                sb.append(separator);
            }
            last = sb.append(last).toString();
        }
        return last;
    }

    /**
     * Returns null when type is empty or when AdConfigReader has no code for key and type.
     */
    public static AdInstance createIntervalAd(PreferenceStore2 configStore, String key, String type, Activity activity, AdCallback listener) {
        boolean empty = TextUtils.isEmpty(type);
        AdInstance adInstance = null;
        if (empty) {
            return null;
        }
        AdConfigReader reader = AdConfigReader.SingletonHolder.INSTANCE;
        String adCode = reader.getNativeCode(configStore, key, type);
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        // The slot-type variant ads picked here are not in the tree.
        return adInstance;
    }

    /**
     * An empty slot id or a missing native code returns null first. Only a slot id starting with
     * SLOT_TYPE_3 yields an ad, a KsSplashAd built with the native code.
     */
    public static AdInstance createNativeAd(PreferenceStore2 configStore, String key, String slotId, Activity activity, ViewGroup container, NativeAdListener listener) {
        boolean empty = TextUtils.isEmpty(slotId);
        AdInstance result = null;
        if (empty) {
            return null;
        }
        AdConfigReader reader = AdConfigReader.SingletonHolder.INSTANCE;
        String nativeCode = reader.getNativeCode(configStore, key, slotId);
        if (TextUtils.isEmpty(nativeCode)) {
            return null;
        }
        String fallback = reader.getFallbackCode(configStore, key, slotId);
        // The slot-type variant ads picked here are not in the tree.
        if (slotId.startsWith(AdConstants3.SLOT_TYPE_3)) {
            result = new KsSplashAd(slotId, key, activity, container, nativeCode, listener);
        }
        return result;
    }

    /**
     * Returns false on API 29 and above without touching the file system. Below 29, from API 23 on
     * it requires the runtime grant of both storage read and write permissions, and finally
     * external storage must be mounted. A throwable is printed and leaves the result false.
     */
    public static boolean hasStoragePermission(Context context) {
        boolean result = false;
        try {
            if (isSdkAtLeast(29)) {
                return false;
            }
            if (isStorageAccessRestricted()) {
                return false;
            }
            boolean requiresPermission = isSdkAtLeast(23);
            boolean granted = hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                    && hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (requiresPermission && !granted) {
                return false;
            }
            result = FileUtils.isExternalStorageMounted();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /**
     * Expects content to be the Base64 text of ciphertext made with the same key and
     * CIPHER_TRANSFORMATION, such as the output of encryptAes. A wrong key, corrupt input or a
     * padding failure makes the cipher throw, and the method returns null. Undecodable Base64 is
     * caught too and also yields null.
     */
    public static String decryptAes(String content, String key) {
        String text = null;
        try {
            byte[] contentBytes = Base64.decode(content, Base64.DEFAULT);
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            byte[] plain;
            try {
                Cipher cipher = Cipher.getInstance(StringConstants.CIPHER_TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, StringConstants.CIPHER_ALGORITHM));
                plain = cipher.doFinal(contentBytes);
            } catch (Exception localException) {
                localException.printStackTrace();
                plain = null;
            }
            // Returning here avoids building a String from a null array when the cipher step
            // failed.
            if (plain == null) {
                return null;
            }
            text = new String(plain, StringConstants.CHARSET);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return text;
    }

    /**
     * Looks up a JSON field name in ReportKeys.PAYLOAD_KEYS by index; buildReportPayload uses
     * indexes 1 through 34.
     */
    public static String getConfigKey(int index) {
        return AppUtils.indexedKey(ReportKeys.PAYLOAD_KEYS, index);
    }

    /**
     * Builds the report JSON string from params and mutates that map: TIMESTAMP_KEY is written
     * into it before anything is read. The fields fall into three groups: values copied from
     * params under the 34 PAYLOAD_KEYS names, a signed token, and device-check results from
     * DeviceInfoReader. Any exception, including an index error from a short check array, is
     * printed and yields "".
     */
    public static String buildReportPayload(Context ctx, Map<String, String> params) {
        String key1 = getConfigKey(1);
        String key2 = getConfigKey(2);
        String key3 = getConfigKey(3);
        String key4 = getConfigKey(4);
        String key5 = getConfigKey(5);
        String key6 = getConfigKey(6);
        String key7 = getConfigKey(7);
        String key8 = getConfigKey(8);
        String key9 = getConfigKey(9);
        String key10 = getConfigKey(10);
        String key11 = getConfigKey(11);
        String key12 = getConfigKey(12);
        String key13 = getConfigKey(13);
        String key14 = getConfigKey(14);
        String key15 = getConfigKey(15);
        String key16 = getConfigKey(16);
        String key17 = getConfigKey(17);
        String key18 = getConfigKey(18);
        String key19 = getConfigKey(19);
        String key20 = getConfigKey(20);
        String key21 = getConfigKey(21);
        String key22 = getConfigKey(22);
        String key23 = getConfigKey(23);
        String key24 = getConfigKey(24);
        String key25 = getConfigKey(25);
        String key26 = getConfigKey(26);
        String key27 = getConfigKey(27);
        String key28 = getConfigKey(28);
        String key29 = getConfigKey(29);
        String key30 = getConfigKey(30);
        String key31 = getConfigKey(31);
        String key32 = getConfigKey(32);
        String key33 = getConfigKey(33);
        String key34 = getConfigKey(34);
        // One timestamp is stored in params, hashed into the signature and written under key10, so
        // all three agree.
        long timestamp = System.currentTimeMillis();
        params.put(ReportKeys.TIMESTAMP_KEY, String.valueOf(timestamp));
        String appId = params.get(ReportKeys.APP_ID_KEY);
        // Several values are read by PAYLOAD_KEYS names instead of ReportKeys constants, so the
        // caller must fill params under those same names.
        String appType = params.get(key2);
        String adType = params.get(ReportKeys.TYPE_KEY);
        String platform = params.get(ReportKeys.PLATFORM_KEY);
        String slotAppId = params.get(key3);
        String posType = params.get(key7);
        String locale = params.get(ReportKeys.LOCALE_KEY);
        String sv = params.get(key8);
        // slotAppId is not sent as is. key3 carries adType and slotAppId joined by
        // AppUtils.concat.
        String withPlaceholder = AppUtils.concat(adType, slotAppId);
        String tokenStr;
        if (params.size() != 0) {
            String sign = params.get(ReportKeys.SIGN_KEYS[2]);
            String type = params.get(ReportKeys.TYPE_KEY);
            String timestampValue = params.get(ReportKeys.TIMESTAMP_KEY);
            String appTypeKey = getConfigKey(2);
            String slotAppIdKey = getConfigKey(3);
            String posTypeKey = getConfigKey(7);
            String svKey = getConfigKey(8);
            // The signature input is a fixed sequence of name and value pairs joined by
            // PARAM_SEPARATOR. A param absent from the map appears as the text null, because
            // string concatenation renders null that way. Changing the order, any name, or the
            // fixed "1" and DEFAULT_TEXT entries changes the digest.
            String digest = hexDigest(ReportKeys.SIGN_KEYS[2] + sign + StringConstants.PARAM_SEPARATOR
                    + ReportKeys.COMMON_KEYS[0] + params.get(ReportKeys.TOKEN_KEY) + StringConstants.PARAM_SEPARATOR
                    + ReportKeys.COMMON_KEYS[5] + "1" + StringConstants.PARAM_SEPARATOR
                    + ReportKeys.SIGN_KEYS[1] + params.get(appTypeKey) + StringConstants.PARAM_SEPARATOR
                    + ReportKeys.SIGN_KEYS[5] + params.get(slotAppIdKey) + StringConstants.PARAM_SEPARATOR
                    + ReportKeys.SIGN_KEYS[7] + AdConstants3.DEFAULT_TEXT + StringConstants.PARAM_SEPARATOR
                    + ReportKeys.TIMESTAMP_PARAM + timestampValue + StringConstants.PARAM_SEPARATOR
                    + ReportKeys.SIGN_KEYS[10] + params.get(posTypeKey) + StringConstants.PARAM_SEPARATOR
                    + ReportKeys.VERSION_PARAM + params.get(svKey));
            if (!TextUtils.isEmpty(digest)) {
                // The token is the digest joined with the sign value by AppUtils.concat. An empty
                // digest, which hexDigest returns when hashing fails, falls back to the time-based
                // createToken.
                tokenStr = AppUtils.concat(digest, params.get(ReportKeys.SIGN_KEYS[2]));
            } else {
                tokenStr = createToken();
            }
        } else {
            tokenStr = createToken();
        }
        String systemName = params.get(ReportKeys.SYSTEM_NAME_KEY);
        String screenDensity = params.get(ReportKeys.SCREEN_DENSITY_KEY);
        String dpi = params.get(ReportKeys.DPI_KEY);
        String screenResolution = params.get(ReportKeys.SCREEN_RESOLUTION_KEY);
        String appVersion = params.get(ReportKeys.APP_VERSION_KEY);
        String sdkVersion = params.get(ReportKeys.SDK_VERSION_KEY);
        String osVersion = params.get(ReportKeys.OS_VERSION_KEY);
        String packageName = params.get(ReportKeys.PACKAGE_NAME_KEY);
        String totalRAM = params.get(ReportKeys.TOTAL_RAM_KEY);
        String totalROM = params.get(ReportKeys.TOTAL_ROM_KEY);
        String isRooted = params.get(ReportKeys.ROOTED_KEY);
        String country = params.get(ReportKeys.COUNTRY_KEY);
        String language = params.get(ReportKeys.LANGUAGE_KEY);
        String networkType = params.get(ReportKeys.NETWORK_TYPE_KEY);
        String cpuInfo = params.get(ReportKeys.CPU_INFO_KEY);
        String rotation = params.get(ReportKeys.ROTATION_KEY);
        String androidVersion = params.get(ReportKeys.ANDROID_VERSION_KEY);
        String brand = params.get(ReportKeys.BRAND_KEY);
        String androidId = params.get(ReportKeys.ANDROID_ID_KEY);
        String linuxVersion = params.get(ReportKeys.LINUX_VERSION_KEY);
        String macAddress = params.get(ReportKeys.MAC_ADDRESS_KEY);
        String bootloader = params.get(ReportKeys.BOOTLOADER_KEY);
        String deviceId = params.get(ReportKeys.DEVICE_ID_KEY);
        String payload;
        try {
            // org.json removes a key when put is given a null value, so a param absent from the
            // map is left out of the output instead of being written as null.
            JSONObject json = new JSONObject();
            json.put(key1, systemName);
            json.put(key2, appType);
            json.put(key3, withPlaceholder);
            json.put(key4, appId);
            json.put(key5, tokenStr);
            json.put(key6, platform);
            json.put(key7, posType);
            json.put(key8, sv);
            json.put(key9, locale);
            json.put(key10, String.valueOf(timestamp));
            json.put(key11, params.get(ReportKeys.PACKAGE_KEY));
            json.put(key12, screenDensity);
            json.put(key13, dpi);
            json.put(key14, screenResolution);
            json.put(key15, appVersion);
            json.put(key16, sdkVersion);
            json.put(key17, osVersion);
            json.put(key18, packageName);
            json.put(key19, totalRAM);
            json.put(key20, totalROM);
            json.put(key21, isRooted);
            json.put(key22, country);
            json.put(key23, language);
            json.put(key24, networkType);
            json.put(key25, cpuInfo);
            json.put(key26, rotation);
            json.put(key27, androidVersion);
            json.put(key28, brand);
            json.put(key29, androidId);
            json.put(key30, linuxVersion);
            json.put(key31, bootloader);
            json.put(key32, macAddress);
            json.put(key33, deviceId);
            // key34 always carries this fixed literal, whatever params holds.
            json.put(key34, "1.6.60.306");
            DeviceInfoReader reader = new DeviceInfoReader(ctx);
            // The check arrays are read by position: putBaseFlags reads eight entries,
            // putExtraFlags six and the path check two. Shorter arrays throw, and the whole
            // payload then becomes "".
            boolean[] basic = reader.checkEmulator();
            boolean[] crash = reader.checkRoot();
            boolean[] proxy = reader.checkPaths();
            // The sensor count goes in as a plain number under FLAG_KEYS index 14, written between
            // the base and extra flags.
            int sensorCount = reader.countSensors();
            putBaseFlags(json, basic);
            json.put(getConfigString(14), sensorCount);
            putExtraFlags(json, crash);
            // Each path check is written as the number 6 when true and 2 when false.
            json.put(getConfigString(12), proxy[0] ? 6 : 2);
            json.put(getConfigString(13), proxy[1] ? 6 : 2);
            // The three optional keys are copied under their own names only when present in
            // params, so an absent one leaves no field behind.
            if (params.containsKey(ReportKeys.OPTIONAL_KEY)) {
                json.put(ReportKeys.OPTIONAL_KEY, params.get(ReportKeys.OPTIONAL_KEY));
            }
            if (params.containsKey(ReportKeys.SECOND_OPTIONAL_KEY)) {
                json.put(ReportKeys.SECOND_OPTIONAL_KEY, params.get(ReportKeys.SECOND_OPTIONAL_KEY));
            }
            if (params.containsKey(ReportKeys.THIRD_OPTIONAL_KEY)) {
                json.put(ReportKeys.THIRD_OPTIONAL_KEY, params.get(ReportKeys.THIRD_OPTIONAL_KEY));
            }
            payload = json.toString();
        } catch (Exception localException) {
            localException.printStackTrace();
            payload = "";
        }
        return payload;
    }

    /**
     * Resolves a value in three tiers and stops at the first non-empty one:
     * AdConstants3.CACHE_MAP, then the CONFIG_STORE_NAME preferences, then a cache file in
     * external storage. A null context or an empty key returns "" without any lookup.
     */
    public static String loadConfigValue(Context context, String key) {
        String result = "";
        if (context != null && !TextUtils.isEmpty(key)) {
            PreferenceStore2 configStore = PreferenceStore2.getInstance(context, AdConstants3.CONFIG_STORE_NAME);
            String cached = AdConstants3.CACHE_MAP.get(key);
            if (!TextUtils.isEmpty(cached)) {
                result = cached;
            } else {
                // SPECIAL_SLOT is stored under its own fixed SPECIAL_KEY; every other key uses
                // buildPrefixedKey(key, KEY_SUFFIX), the same key getStringConfigWithDefault
                // reads.
                boolean isSpecialCode = AdConstants3.SPECIAL_SLOT.equals(key);
                String value;
                if (isSpecialCode) {
                    value = configStore.getString(AdConstants3.SPECIAL_KEY);
                } else {
                    value = configStore.getString(buildPrefixedKey(key, AdConstants3.KEY_SUFFIX));
                }
                if (!TextUtils.isEmpty(value)) {
                    result = value;
                } else {
                    // Fall back to the copy kept in external storage.
                    try {
                        if (!isStorageAccessRestricted()) {
                            boolean shouldCheckPerm = isSdkAtLeast(23);
                            boolean hasAllPerms = hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                                    && hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                            // The file is read only when storage is not restricted, the
                            // permissions are granted (or not needed below API 23), and storage is
                            // mounted; otherwise result stays "".
                            if ((!shouldCheckPerm || hasAllPerms) && FileUtils.isExternalStorageMounted()) {
                                File cacheFile = null;
                                String filePath = FileUtils.resolveStoragePath(AdConstants3.CACHE_DIR);
                                if (!FileUtils.isNullOrEmpty(filePath)) {
                                    File folder = new File(filePath);
                                    if (folder.exists() && !folder.isFile()) {
                                        File candidate = new File(folder, AdConstants3.CACHE_FILE_NAME);
                                        // Same acceptance rule as readCachedFileContent: the file
                                        // must exist, not be a directory and be non-empty.
                                        if (candidate.exists() && !candidate.isDirectory() && candidate.length() > 0L) {
                                            cacheFile = candidate;
                                        }
                                    }
                                }
                                if (cacheFile != null) {
                                    result = FileUtils.readFileText(cacheFile);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // A read failure keeps result at "", so a broken cache file never surfaces
                        // to the caller as an exception.
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    // Returns the usable screen height in dp, minus the status bar on notched screens.
    public static float getNotchHeight(Activity activity) {
        // Before measuring, this changes the window's system UI visibility and flags, so calling
        // it has a side effect on the activity's window.
        if (activity != null) {
            try {
                activity.getWindow().getDecorView().setSystemUiVisibility(3842);
                activity.getWindow().addFlags(0x8000000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        WindowManager wm = (WindowManager) activity.getSystemService("window");
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics gives the full physical height including system bars, and that is the
        // value the status bar height is subtracted from.
        display.getRealMetrics(dm);
        int heightPixels = dm.heightPixels;
        boolean hasNotch = true;
        boolean hasCutout;
        // Detection stops at the first positive. It first checks for a display cutout in the root
        // insets on API 28 and up, then runs vendor-specific probes by reflection, each of which
        // fails quietly when its class or method is absent. hasNotch is cleared only when every
        // probe is negative.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // getRootWindowInsets is null until the decor view is attached, so calling this
                // too early reports no cutout and moves on to the vendor probes.
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout displayCutout = windowInsets != null ? windowInsets.getDisplayCutout() : null;
                hasCutout = displayCutout != null;
            } catch (Exception e) {
                e.printStackTrace();
                hasCutout = false;
            }
        } else {
            hasCutout = false;
        }
        if (!hasCutout) {
            boolean isMiui = false;
            try {
                // Class.forName only tests whether the class is present; a ClassNotFoundException
                // lands in the catch and leaves the flag false.
                Class.forName("miui.os.Build");
                isMiui = true;
            } catch (Exception e) {
                // not a MIUI device
            }
            int miuiNotch = 0;
            if (isMiui) {
                try {
                    Class<?> propertiesClass = activity.getClassLoader().loadClass("android.os.SystemProperties");
                    // Reads a system property through reflection. A value of exactly 1 counts as a
                    // notch; anything else, including the default 0, moves on to the next probe.
                    miuiNotch = (Integer) propertiesClass.getMethod("getInt", String.class, int.class)
                            .invoke(propertiesClass, "ro.miui.notch", 0);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            if (miuiNotch != 1) {
                boolean huaweiNotch = false;
                try {
                    Class<?> hwClass = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    huaweiNotch = (Boolean) hwClass.getMethod("hasNotchInScreen").invoke(hwClass);
                } catch (Throwable throwable) {
                    // not a Huawei device
                }
                if (!huaweiNotch) {
                    String feature = "com.kllk.feature.screen.heteromorphism";
                    // Builds the feature name from the literal by a text substitution, then asks
                    // the package manager for it; a supported feature counts as a notch.
                    String featureName = TextUtils.isEmpty(feature) ? "" : feature.replace("kllk", "oppo");
                    if (!activity.getPackageManager().hasSystemFeature(featureName)) {
                        boolean vivoNotch = false;
                        try {
                            Class<?> featureClass = activity.getClassLoader().loadClass("android.util.FtFeature");
                            // Passes a fixed integer feature id and treats a true result as a
                            // notch; any throwable counts as no notch.
                            vivoNotch = (Boolean) featureClass.getMethod("isFeatureSupport", int.class).invoke(featureClass, 32);
                        } catch (Throwable throwable) {
                            // not a vivo device
                        }
                        if (!vivoNotch) {
                            hasNotch = false;
                        }
                    }
                }
            }
        }
        // Example: a 2400 px tall screen with a notch, a 100 px status bar and density 2.5 gives
        // (2400 - 100) / 2.5 + 0.5 = 920.5. pxToDp truncates that to 920, which is returned as a
        // float.
        return pxToDp(activity, hasNotch ? heightPixels - getStatusBarHeight(activity) : heightPixels);
    }

    // Picks the ad code that follows currentCode in the configured list and creates the ad for it.
    public static AdInstance createNextFeedAd(String key, int platform, String currentCode, Activity activity, ViewGroup container, AdCallback callback) {
        boolean empty = TextUtils.isEmpty(key);
        AdInstance feedAd = null;
        if (!empty) {
            String nextCode;
            // nextCode stays "" unless activity, key and currentCode are all present and the
            // CODES_SUFFIX list holds currentCode followed by another entry.
            if (activity != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(currentCode)) {
                try {
                    String codes = getStringConfig(PreferenceStore2.getInstance(activity, AdConstants3.CONFIG_STORE_NAME), key);
                    if (!TextUtils.isEmpty(codes)) {
                        String[] parts = AdConfigReader.SingletonHolder.INSTANCE.splitCodes(codes);
                        int length = parts.length;
                        // A one-entry list has no successor, so nextCode is "" whether or not
                        // currentCode matches that entry.
                        if (length == 1) {
                            currentCode.equals(parts[0]);
                            nextCode = "";
                        } else {
                            int index = FileUtils.indexOfString(currentCode, parts);
                            int nextIndex;
                            // Example with codes a, b, c: currentCode b is at index 1 and gives c.
                            // For c, index 2 plus 1 is past the last index, so the result is "".
                            // An unknown code gives an index below 0 and also "".
                            if (index >= 0 && (nextIndex = index + 1) <= length - 1) {
                                nextCode = parts[nextIndex];
                            } else {
                                nextCode = "";
                            }
                        }
                    } else {
                        nextCode = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    nextCode = "";
                }
            } else {
                nextCode = "";
            }
            // The per-type feed ad factories picked here are not in the tree.
        }
        return feedAd;
    }

    /**
     * All three limits must pass: more than the interval since the last show, fewer shows than the
     * maximum, and fewer clicks than the maximum. valueStore must be a TimedCounterStore or the cast
     * throws. Keys come from buildKey, so incrementShowCount, incrementClickCount and
     * saveLastShowTime must be called with the same str and type.
     */
    public static boolean shouldShowAd(Callback2 valueStore, PreferenceStore2 configStore, String str, String type) {
        // The stored show time is read with a Long default of 0, so an ad never shown passes the
        // interval test. saveLastShowTime must keep storing a Long or the cast fails.
        String lastShowKey = buildKey(str, type, AdConstants3.SHOW_TIME_SUFFIX);
        Long defaultLong = 0L;
        TimedCounterStore store = (TimedCounterStore) valueStore;
        long lastShowTime = (Long) store.getValueOr(lastShowKey, defaultLong);
        String intervalKey = buildKey(str, type, AdConstants3.INTERVAL_SUFFIX);
        Integer defaultInt = 0;
        // The interval setting is in minutes: 5 gives 300000 ms. A show 4 minutes ago (240000 ms)
        // fails the test and one 6 minutes ago passes. The comparison is strict, so exactly 300000
        // ms also fails.
        long minIntervalMs = configStore.getInt(intervalKey) * 60000L;
        // Example: a max show of 3 with a stored count of 3 fails, since 3 < 3 is false, and a max
        // of 0 blocks every show. Absent counters default to 0.
        return System.currentTimeMillis() - lastShowTime > minIntervalMs
                && ((Integer) store.getValueOr(buildKey(str, type, AdConstants3.SHOW_COUNT_SUFFIX), defaultInt)).intValue()
                        < configStore.getInt(buildKey(str, type, AdConstants3.MAX_SHOW_SUFFIX))
                && ((Integer) store.getValueOr(buildKey(str, type, AdConstants3.CLICK_COUNT_SUFFIX), defaultInt)).intValue()
                        < configStore.getInt(buildKey(str, type, AdConstants3.MAX_CLICK_SUFFIX));
    }

    /**
     * Returns without work when the CONFIG_STORE_NAME store is null or when
     * AdConfigReader.isEnabledFlag is false for type and adType. Otherwise it reads the
     * SPECIAL_SLOT and adType values through getStringConfigWithDefault.
     */
    public static void resetAdState(Context context, String type, String adType) {
        PreferenceStore2 configStore = PreferenceStore2.getInstance(context, AdConstants3.CONFIG_STORE_NAME);
        if (configStore == null) {
            return;
        }
        if (!AdConfigReader.SingletonHolder.INSTANCE.isEnabledFlag(configStore, type, adType)) {
            return;
        }
        getStringConfigWithDefault(configStore, AdConstants3.SPECIAL_SLOT);
        getStringConfigWithDefault(configStore, adType);
    }

    /**
     * Gets past the flag check only when flagStore is null or isAdDisabledFlag reports adType as
     * disabled, then reads the SPECIAL_SLOT value. Both stores are opened from the same
     * CONFIG_STORE_NAME.
     */
    public static void resetAdStateByKey(String type, Context context, String adType) {
        PreferenceStore2 configStore = PreferenceStore2.getInstance(context, AdConstants3.CONFIG_STORE_NAME);
        if (configStore == null) {
            return;
        }
        PreferenceStore2 flagStore = PreferenceStore2.getInstance(context, AdConstants3.CONFIG_STORE_NAME);
        if (flagStore != null && !isAdDisabledFlag(flagStore, adType)) {
            return;
        }
        getStringConfigWithDefault(configStore, AdConstants3.SPECIAL_SLOT);
    }

    /**
     * Divides by density, with 1 standing in for a zero or negative density, and adds 0.5 before
     * the int cast so the result rounds to nearest. Example: 1000 px at density 2.75 gives 363.6 +
     * 0.5 = 364.1, returned as 364.
     */
    public static int pxToDp(Context ctx, float pxValue) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / (density <= 0.0f ? 1.0f : density) + 0.5f);
    }

    /**
     * Builds an AdConfig from jsonStr, taking each field from the JSON or from the matching
     * default parameter when the field is absent. As a side effect, the part of the ad slot after
     * SPLIT_SEPARATOR is saved through saveConfigValue under key and name, or "" when there is
     * none. Malformed JSON and any other throwable are rethrown unchecked by sneakyThrow, not
     * wrapped.
     */
    public static AdConfig parseAdConfigWithName(PreferenceStore2 configStore, String key, String jsonStr, String name, String defaultName, int defaultOpenWay, int defaultAdApiSite, int defaultMaxShow, int defaultMaxClick, int defaultInterval, int defaultMaxLoop, int defaultFalseStrategy, long defaultAwardCycle, int defaultAdCompon) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String adSlot = jsonObject.optString(AdConstants3.AD_SLOT_KEY, "");
            // With separator S: a slot "Sx" saves x with every S removed, and "aSx" splits into
            // two parts and saves x. A slot with two or more inner S splits into more parts and
            // saves nothing, and no S at all saves "". split treats SPLIT_SEPARATOR as a regular
            // expression, while contains and replace match it literally.
            if (!TextUtils.isEmpty(adSlot) && adSlot.contains(AdConstants3.SPLIT_SEPARATOR)) {
                if (adSlot.startsWith(AdConstants3.SPLIT_SEPARATOR)) {
                    saveConfigValue(configStore, key, name, adSlot.replace(AdConstants3.SPLIT_SEPARATOR, ""));
                } else {
                    try {
                        String[] segments = adSlot.split(AdConstants3.SPLIT_SEPARATOR);
                        if (segments != null && segments.length == 2) {
                            String storedValue = segments[0];
                            saveConfigValue(configStore, key, name, segments[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                saveConfigValue(configStore, key, name, "");
            }
            String adScript = jsonObject.optString(AdConstants3.AD_SCRIPT_KEY, defaultName);
            int openWay = jsonObject.optInt(AdConstants3.OPEN_WAY_KEY, defaultOpenWay);
            int adApiSite = jsonObject.optInt(AdConstants3.AD_API_SITE_KEY, defaultAdApiSite);
            int maxShow = jsonObject.optInt(AdConstants3.MAX_SHOW_SUFFIX, defaultMaxShow);
            int maxClick = jsonObject.optInt(AdConstants3.MAX_CLICK_SUFFIX, defaultMaxClick);
            int interval = jsonObject.optInt(AdConstants3.INTERVAL_SUFFIX, defaultInterval);
            // The loop and false-strategy fields are integers in the JSON; only 1 becomes true, so
            // 2 or -1 reads as false.
            boolean loopFlag = jsonObject.optInt(AdConstants3.LOOP_KEY, defaultMaxLoop) == 1;
            boolean falseStrategyFlag = jsonObject.optInt(AdConstants3.FALSE_STRATEGY_KEY, defaultFalseStrategy) == 1;
            long awardCycle = jsonObject.optLong(AdConstants3.AWARD_CYCLE_KEY, defaultAwardCycle);
            int adCompon = jsonObject.optInt(AdConstants3.AD_COMPON_KEY, defaultAdCompon);
            String scoreOpen = jsonObject.optString(AdConstants3.SCORE_OPEN_KEY, "");
            return new AdConfig(name, adScript, openWay, adApiSite, maxShow, maxClick, interval, loopFlag, falseStrategyFlag, awardCycle, adCompon, scoreOpen);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Parses like parseAdConfigWithName, except the ad slot defaults to defaultSlot and the slot
     * itself is kept. The part before SPLIT_SEPARATOR, or the remainder after a leading separator,
     * becomes the AdConfig slot, and the part after the separator is saved.
     */
    public static AdConfig parseAdConfig(PreferenceStore2 configStore, String key, String jsonStr, String slotName, String defaultSlot, String defaultAdScript, int defaultOpenWay, int defaultAdApiSite, int defaultMaxShow, int defaultMaxClick, int defaultInterval, int defaultMaxLoop, int defaultFalseStrategy, long defaultAwardCycle, int defaultAdCompon) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String adSlot = jsonObject.optString(AdConstants3.AD_SLOT_KEY, defaultSlot);
            if (!TextUtils.isEmpty(adSlot) && adSlot.contains(AdConstants3.SPLIT_SEPARATOR)) {
                if (adSlot.startsWith(AdConstants3.SPLIT_SEPARATOR)) {
                    // Example with separator S: "Sx" makes both the slot and the saved value x,
                    // and "aSx" makes the slot a and saves x. A slot without S is kept as is and
                    // "" is saved.
                    adSlot = adSlot.replace(AdConstants3.SPLIT_SEPARATOR, "");
                    saveConfigValue(configStore, key, slotName, adSlot);
                } else {
                    try {
                        String[] parts = adSlot.split(AdConstants3.SPLIT_SEPARATOR);
                        if (parts != null && parts.length == 2) {
                            adSlot = parts[0];
                            saveConfigValue(configStore, key, slotName, parts[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                saveConfigValue(configStore, key, slotName, "");
            }
            String adScript = jsonObject.optString(AdConstants3.AD_SCRIPT_KEY, defaultAdScript);
            int openWay = jsonObject.optInt(AdConstants3.OPEN_WAY_KEY, defaultOpenWay);
            int adApiSite = jsonObject.optInt(AdConstants3.AD_API_SITE_KEY, defaultAdApiSite);
            int maxShow = jsonObject.optInt(AdConstants3.MAX_SHOW_SUFFIX, defaultMaxShow);
            int maxClick = jsonObject.optInt(AdConstants3.MAX_CLICK_SUFFIX, defaultMaxClick);
            int interval = jsonObject.optInt(AdConstants3.INTERVAL_SUFFIX, defaultInterval);
            boolean loopFlag = jsonObject.optInt(AdConstants3.LOOP_KEY, defaultMaxLoop) == 1;
            boolean falseStrategyFlag = jsonObject.optInt(AdConstants3.FALSE_STRATEGY_KEY, defaultFalseStrategy) == 1;
            long awardCycle = jsonObject.optLong(AdConstants3.AWARD_CYCLE_KEY, defaultAwardCycle);
            int adCompon = jsonObject.optInt(AdConstants3.AD_COMPON_KEY, defaultAdCompon);
            String scoreOpen = jsonObject.optString(AdConstants3.SCORE_OPEN_KEY, "");
            return new AdConfig(slotName, adSlot, adScript, openWay, adApiSite, maxShow, maxClick, interval, loopFlag, falseStrategyFlag, awardCycle, adCompon, scoreOpen);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The fallback token is the hex digest of the current time in milliseconds, so two calls
     * within the same millisecond give the same token.
     */
    public static String createToken() {
        return hexDigest("" + System.currentTimeMillis());
    }

    /**
     * Reads the code list stored under key with CODES_SUFFIX; createNextFeedAd splits this list
     * with AdConfigReader.splitCodes.
     */
    public static String getStringConfig(PreferenceStore2 configStore, String key) {
        return configStore.getString(buildPrefixedKey(key, AdConstants3.CODES_SUFFIX));
    }

    /**
     * Reads back what saveConfigValue wrote. Both build the key as key, type, then CONFIG_PREFIX
     * through joinWithSeparator, so the two must change together.
     */
    public static String getSavedConfigValue(PreferenceStore2 configStore, String key, String type) {
        return configStore.getString(joinWithSeparator(AdConstants3.CONFIG_PREFIX, new String[]{key, type}));
    }

    /**
     * Appends SaltConstants.SALT to s, encodes the bytes (in the platform default charset) as
     * Base64 with no padding or line breaks, and hashes that text with FileUtils.md5Hex. The same
     * s always gives the same key.
     */
    public static String buildSaltedKey(String s) {
        return FileUtils.md5Hex(Base64.encodeToString(new StringBuilder(s).append(SaltConstants.SALT).toString().getBytes(),
                Base64.NO_PADDING | Base64.NO_WRAP));
    }

    /**
     * Joins str and type with SEPARATOR and hands that to buildPrefixedKey with the suffix, so the
     * keys for one str and type differ only in their suffix. Every counter and limit in
     * shouldShowAd depends on this layout.
     */
    public static String buildKey(String str, String type, String suffix) {
        return buildPrefixedKey(AppUtils.newBuilder(str).append(StringConstants.SEPARATOR).append(type).toString(), suffix);
    }

    /**
     * Joins the three parts with SEPARATOR, then has AppUtils.appendTwo add SEPARATOR and the
     * suffix.
     */
    public static String buildCompositeKey(String first, String second, String third, String suffix) {
        return AppUtils.appendTwo(AppUtils.newBuilder(first).append(StringConstants.SEPARATOR).append(second)
                .append(StringConstants.SEPARATOR).append(third), StringConstants.SEPARATOR, suffix);
    }

    /**
     * Returns a new one-entry map holding value under AdConstants3.VALUE_KEY; a null value is
     * stored as is, since HashMap accepts null values.
     */
    public static Map<String, Object> wrapValue(Object value) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put(AdConstants3.VALUE_KEY, value);
        return map;
    }

    /**
     * Picks the key passed to resetAdStateByKey: each of the three listed codes maps to its own
     * ERROR_KEY constant, and any other value is passed as its decimal text. Both overloads are
     * static synchronized, so they share the class lock and run one at a time.
     */
    public static synchronized void handle(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        if (value == 400100) {
            resetAdStateByKey(AdConstants3.ERROR_KEY_400100, context, key);
            return;
        }
        if (value == 200100) {
            resetAdStateByKey(AdConstants3.ERROR_KEY_200100, context, key);
            return;
        }
        if (value == 300100) {
            resetAdStateByKey(AdConstants3.ERROR_KEY_300100, context, key);
            return;
        }
        resetAdStateByKey(String.valueOf(value), context, key);
    }

    /**
     * Compares str3 as text against the same three codes and routes a match to resetAdStateByKey
     * with str. Any other non-empty str3 goes to resetAdState with str and str02. A null context
     * or an empty str3 does nothing.
     */
    public static synchronized void handle(Context context, String str, String str02, String str2, String str3, int index) {
        if (context != null && !TextUtils.isEmpty(str3)) {
            if (String.valueOf(400100).equals(str3)) {
                resetAdStateByKey(AdConstants3.ERROR_KEY_400100, context, str);
                return;
            }
            if (String.valueOf(200100).equals(str3)) {
                resetAdStateByKey(AdConstants3.ERROR_KEY_200100, context, str);
                return;
            }
            if (String.valueOf(300100).equals(str3)) {
                resetAdStateByKey(AdConstants3.ERROR_KEY_300100, context, str);
                return;
            }
            resetAdState(context, str, str02);
        }
    }

    /**
     * Forwards to the listener only when it is non-null, so callers need no null check; the
     * overloads below do the same for each listener type.
     */
    public static void notifyError(AdListener listener, int code, String message) {
        if (listener == null) {
            return;
        }
        listener.onAdError(code, message);
    }

    public static void notifyError(AdCallback listener, int code, String message) {
        if (listener == null) {
            return;
        }
        listener.onAdError(code, message);
    }

    public static void notifyError(NativeAdListener listener, int code, String message) {
        if (listener == null) {
            return;
        }
        listener.onAdError(code, message);
    }

    /**
     * Writes value under key, type and CONFIG_PREFIX joined by joinWithSeparator, the same key
     * getSavedConfigValue reads. The empty String array passes no extra arguments to putString.
     */
    public static void saveConfigValue(PreferenceStore2 configStore, String key, String type, String value) {
        configStore.putString(joinWithSeparator(AdConstants3.CONFIG_PREFIX, new String[]{key, type}), value, new String[0]);
    }

    /**
     * Read-modify-write of the click counter: an absent counter reads as 0, so the first click
     * stores 1. shouldShowAd compares this key against the max click setting when called with the
     * same str and str2.
     */
    public static void incrementClickCount(Callback2 valueStore, String str, String str2) {
        String key = buildKey(str, str2, AdConstants3.CLICK_COUNT_SUFFIX);
        Integer defaultVal = 0;
        TimedCounterStore store = (TimedCounterStore) valueStore;
        store.putValue(key, Integer.valueOf(((Integer) store.getValueOr(key, defaultVal)).intValue() + 1));
    }

    public static void notifyAdShow(AdListener2 adCallback) {
        if (adCallback == null) {
            return;
        }
        adCallback.onAdShow();
    }

    public static void notifyAdError(AdListener2 adCallback, int code, String message) {
        if (adCallback == null) {
            return;
        }
        adCallback.onAdError(code, message);
    }

    public static void notifyAdError(ExtendedListener listener, int code, String message) {
        if (listener == null) {
            return;
        }
        listener.onAdError(code, message);
    }

    public static void notifyError(AdResultListener listener, int code, String message) {
        if (listener == null) {
            return;
        }
        listener.onAdError(code, message);
    }

    /**
     * Prints a close failure instead of throwing, so this can sit in a finally block; a null
     * argument is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Pairs with openConnection; a null connection, as when opening threw before assignment, is
     * ignored.
     */
    public static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Writes six device-check results under FLAG_KEYS indexes 6 to 11. The first is written as the
     * number 3 for true or 5 for false, and the rest go through FlagEncoder.encode. extraInfo must
     * have at least six entries.
     */
    public static void putExtraFlags(JSONObject json, boolean[] extraInfo) throws JSONException {
        json.put(getConfigString(6), extraInfo[0] ? 3 : 5);
        json.put(getConfigString(7), FlagEncoder.encode(extraInfo[1]));
        json.put(getConfigString(8), FlagEncoder.encode(extraInfo[2]));
        json.put(getConfigString(9), FlagEncoder.encode(extraInfo[3]));
        json.put(getConfigString(10), FlagEncoder.encode(extraInfo[4]));
        json.put(getConfigString(11), FlagEncoder.encode(extraInfo[5]));
    }

    // Maps an ad error message to an error code, reports it and tells whether the message was recognised.
    public static boolean reportErrorCode(int code, String message, ErrorCodeCallback callback) {
        boolean empty = TextUtils.isEmpty(message);
        boolean result = true;
        boolean matched;
        // The tests run in a fixed order and the first hit wins: the 1112 marker, the 1113 marker,
        // then the general prefix. Within the general prefix, the 600100, 600103 and 600107
        // markers are checked before a numeric code is parsed from the message.
        if (!empty) {
            if (message.contains(AdConstants3.ERROR_MARKER_1112)) {
                code = 1112;
                matched = true;
            } else if (message.contains(AdConstants3.ERROR_MARKER_1113)) {
                code = 1113;
                matched = true;
            } else if (!message.contains(AdConstants3.ERROR_MSG_PREFIX_GENERAL)) {
                matched = false;
            } else {
                if (!message.contains(AdConstants3.ERROR_MARKER_600100)) {
                    if (message.contains(AdConstants3.ERROR_MARKER_600103)) {
                        code = 600103;
                    } else if (message.contains(AdConstants3.ERROR_MARKER_600107)) {
                        code = 600107;
                    } else {
                        // parseValueSuffix returns the text after the chosen prefix and
                        // CODE_DELIMITER, or else the whole message. A result
                        // FileUtils.matchesRegex rejects leaves code unchanged, and only an empty
                        // result sets 600100.
                        String codeText = parseValueSuffix(message);
                        if (!TextUtils.isEmpty(codeText)) {
                            if (FileUtils.matchesRegex(codeText)) {
                                code = Integer.parseInt(codeText);
                            }
                        } else {
                            code = 600100;
                        }
                    }
                } else {
                    code = 600100;
                }
                matched = true;
            }
        } else {
            matched = false;
        }
        // A final code of 0 is reported as 999, and true is returned however matching went. For
        // any other code, the return value is whether a marker matched. Examples: an empty message
        // with code 0 gives 999 and true, with code 5 gives 5 and false, and a message carrying
        // the 1113 marker gives 1113 and true.
        if (code == 0) {
            code = 999;
        } else {
            result = matched;
        }
        // The callback gets the final code even when the message was not recognised.
        if (callback != null) {
            callback.onErrorCode(code);
        }
        return result;
    }

    /**
     * A linear scan: array must be non-null, and an empty array returns false.
     */
    public static boolean containsInt(int i, int[] array) {
        for (int val : array) {
            if (val == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the absolute difference, so a timestamp a day or more in the future also counts as
     * passed; exactly 86400000 ms returns true.
     */
    public static boolean isOneDayPassed(long timestamp) {
        return Math.abs(System.currentTimeMillis() - timestamp) >= 86400000L;
    }

    /**
     * Calls equals on each element, so elements must be non-null; a null str matches no element.
     */
    public static boolean containsString(String str, String[] array) {
        for (String val : array) {
            if (val.equals(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmptyCollection(Collection<? extends Object> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyArray(String[] arr) {
        return arr == null || arr.length <= 0;
    }

    /**
     * Returns "" for a null context instead of throwing.
     */
    public static String getPackageNameSafe(Context context) {
        if (context == null) {
            return "";
        }
        return context.getPackageName();
    }

    /**
     * A non-empty static CACHE_MAP entry is returned without reading preferences. This matches the
     * first two tiers of loadConfigValue, without its SPECIAL_SLOT case.
     */
    public static String getStringConfigWithDefault(PreferenceStore2 configStore, String key) {
        String cached = AdConstants3.CACHE_MAP.get(key);
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        return configStore.getString(buildPrefixedKey(key, AdConstants3.KEY_SUFFIX));
    }

    /**
     * Hashes the CHARSET bytes of input with DIGEST_ALGORITHM and writes each byte as two
     * lowercase hex digits. Returns "" when the algorithm is unavailable or encoding fails;
     * buildReportPayload takes an empty digest as the cue to fall back to createToken.
     */
    public static String hexDigest(String input) {
        String hex = "";
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(StringConstants.DIGEST_ALGORITHM);
        } catch (Exception localException1) {
            localException1.printStackTrace();
            return "";
        }
        if (messageDigest == null) {
            return "";
        }
        try {
            byte[] digest = messageDigest.digest(input.getBytes(StringConstants.CHARSET));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xff turns a negative byte into 0 to 255. Values below 16 get a
                // leading zero so every byte yields exactly two characters; for example, 10
                // becomes 0a.
                int value = digest[i] & 0xff;
                if (value < 16) {
                    sb.append(new String(new byte[]{(byte) 0x30}));
                }
                sb.append(Integer.toHexString(value));
            }
            hex = sb.toString();
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }
        return hex;
    }

    /**
     * The same read-modify-write as incrementClickCount, on the show counter that shouldShowAd
     * compares against the max show setting.
     */
    public static void incrementShowCount(Callback2 valueStore, String str, String str2) {
        String key = buildKey(str, str2, AdConstants3.SHOW_COUNT_SUFFIX);
        Integer defaultVal = 0;
        TimedCounterStore store = (TimedCounterStore) valueStore;
        store.putValue(key, Integer.valueOf(((Integer) store.getValueOr(key, defaultVal)).intValue() + 1));
    }

    /**
     * Writes eight device-check results. Indexes 1, 2, 4 and 5 and then 15 to 17 go through
     * FlagEncoder.encode, and index 3 is written as the number 3 for true or 5 for false.
     * basicInfo must have at least eight entries.
     */
    public static void putBaseFlags(JSONObject json, boolean[] basicInfo) throws JSONException {
        json.put(getConfigString(1), FlagEncoder.encode(basicInfo[0]));
        json.put(getConfigString(2), FlagEncoder.encode(basicInfo[1]));
        json.put(getConfigString(3), basicInfo[2] ? 3 : 5);
        json.put(getConfigString(4), FlagEncoder.encode(basicInfo[3]));
        json.put(getConfigString(5), FlagEncoder.encode(basicInfo[4]));
        json.put(getConfigString(15), FlagEncoder.encode(basicInfo[5]));
        json.put(getConfigString(16), FlagEncoder.encode(basicInfo[6]));
        json.put(getConfigString(17), FlagEncoder.encode(basicInfo[7]));
    }

    /**
     * Compares with 0, the value of PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    /**
     * Writes content to the file readCachedFileContent reads for the same type, code and path, and
     * creates the STORAGE_DIR directory if needed. Returns false when
     * FileUtils.getAvailableStorage reports less than 100, when the path cannot be resolved, or
     * when anything throws; otherwise it returns the writer's result.
     */
    public static boolean saveFileToCache(String type, String code, String content, String path) {
        boolean result = false;
        try {
            if (FileUtils.getAvailableStorage() < 100L) {
                return false;
            }
            String resolvedPath = FileUtils.resolveStoragePath(AdConstants3.STORAGE_DIR);
            if (TextUtils.isEmpty(resolvedPath)) {
                return false;
            }
            File dir = new File(resolvedPath);
            if (!dir.exists()) {
                // mkdirs also creates any absent parent directories of the resolved path.
                dir.mkdirs();
            }
            String fileName = buildPrefixedKey(type, code) + path;
            // path is appended after the prefixed key with no separator, so a caller that wants an
            // extension or separator must include it in path.
            result = FileUtils.writeTextToFile(content, new File(dir, fileName));
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike pxToDp, this keeps the fraction. For example, 1080 px at density 2.75 gives 392.7 +
     * 0.5 = 393.2, returned as is, so the added 0.5 shifts the value instead of rounding it.
     */
    public static float getScreenWidthDp(Context ctx) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return ctx.getResources().getDisplayMetrics().widthPixels / (density <= 0.0f ? 1.0f : density) + 0.5f;
    }

    /**
     * A stored -1 is returned as 1; any other value, including 0, comes back unchanged.
     */
    public static int getIntConfigOrDefault(PreferenceStore2 configStore, String s) {
        int result = configStore.getInt(buildPrefixedKey(s, AdConstants3.INT_CONFIG_SUFFIX));
        return result == -1 ? 1 : result;
    }

    // Extracts the code that follows the last known prefix in an error message.
    public static String parseValueSuffix(String errorMsg) {
        // Needs a non-null message. Returns it unchanged when it lacks the general prefix or lacks
        // all three specific prefixes.
        if (!errorMsg.contains(AdConstants3.ERROR_MSG_PREFIX_GENERAL)) {
            return errorMsg;
        }
        boolean contains1 = errorMsg.contains(AdConstants3.ERROR_MSG_PREFIX_A);
        boolean contains2 = errorMsg.contains(AdConstants3.ERROR_MSG_PREFIX_B);
        boolean contains3 = errorMsg.contains(AdConstants3.ERROR_MSG_PREFIX_C);
        if (!contains1 && !contains2 && !contains3) {
            return errorMsg;
        }
        // When several prefixes appear, A is chosen over B and B over C, and the tail starts at
        // the last occurrence of the chosen one. That tail is split on CODE_DELIMITER and the
        // second piece is the code.
        String slotKey = errorMsg.substring(errorMsg.lastIndexOf(contains1 ? AdConstants3.ERROR_MSG_PREFIX_A
                : contains2 ? AdConstants3.ERROR_MSG_PREFIX_B : AdConstants3.ERROR_MSG_PREFIX_C));
        if (TextUtils.isEmpty(slotKey)) {
            return errorMsg;
        }
        String[] parts = slotKey.split(StringConstants.CODE_DELIMITER);
        // Fewer than two pieces, meaning no delimiter follows the prefix, returns the whole
        // message.
        return parts != null && parts.length >= 2 ? parts[1] : errorMsg;
    }

    /**
     * Stores the current time as a Long under the show-time key; shouldShowAd casts the stored
     * value back to Long, so the stored type must stay Long.
     */
    public static void saveLastShowTime(Callback2 valueStore, String str, String str2) {
        long now = System.currentTimeMillis();
        String key = buildKey(str, str2, AdConstants3.SHOW_TIME_SUFFIX);
        Long timestamp = now;
        ((TimedCounterStore) valueStore).putValue(key, timestamp);
    }

    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    /**
     * Reads the platform status_bar_height dimension through the application context. If the
     * resource is not found, the identifier is 0 and 0 is returned.
     */
    public static float getStatusBarHeight(Context context) {
        int resourceId = context.getApplicationContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getApplicationContext().getResources().getDimensionPixelSize(resourceId) : 0.0f;
    }

    /**
     * Text that FileUtils.matchesRegex rejects gives 0. Text that passes but overflows a long
     * makes Long.valueOf throw NumberFormatException, which is caught and also gives 0.
     */
    public static long convertLong(String value) {
        boolean numeric = FileUtils.matchesRegex(value);
        long result = 0L;
        if (!numeric) {
            return 0L;
        }
        try {
            result = Long.valueOf(value);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return result;
    }

    /**
     * The base key builder behind buildKey, the cache file names and the preference lookups:
     * passes s with SEPARATOR and suffix to AppUtils.appendTwo.
     */
    public static String buildPrefixedKey(String s, String suffix) {
        return AppUtils.appendTwo(AppUtils.newBuilder(s), StringConstants.SEPARATOR, suffix);
    }

    public static boolean isSdkBelow(int sdkVersion) {
        return Build.VERSION.SDK_INT < sdkVersion;
    }

    /**
     * A non-zero FLAG_MAP entry for the normalized key overrides the store; a missing, null or
     * zero entry falls through to the stored value. Either way, only 1 counts as enabled.
     */
    public static boolean isAdEnabledFlag(PreferenceStore2 configStore, String key) {
        String normalizedKey = buildPrefixedKey(key, AdConstants3.ENABLED_SUFFIX);
        boolean containsKey = AdConstants3.FLAG_MAP.containsKey(normalizedKey);
        Integer value;
        int result;
        if (containsKey && (value = AdConstants3.FLAG_MAP.get(normalizedKey)) != null) {
            result = value;
        } else {
            result = 0;
        }
        if (result != 0) {
            return result == 1;
        }
        return configStore.getInt(normalizedKey) == 1;
    }

    /**
     * Uses the same override order as isAdEnabledFlag. The store fallback treats both 1 and -1 as
     * disabled, while a map entry of -1 returns false because only 1 passes there.
     */
    public static boolean isAdDisabledFlag(PreferenceStore2 configStore, String key) {
        String normalizedKey = buildPrefixedKey(key, AdConstants3.DISABLED_SUFFIX);
        boolean containsKey = AdConstants3.FLAG_MAP.containsKey(normalizedKey);
        Integer value;
        int result;
        if (containsKey && (value = AdConstants3.FLAG_MAP.get(normalizedKey)) != null) {
            result = value;
        } else {
            result = 0;
        }
        if (result != 0) {
            return result == 1;
        }
        int fallback = configStore.getInt(normalizedKey);
        return fallback == -1 || fallback == 1;
    }

    /**
     * Uses the same override order, with 2 as the only value that counts as true in both the map
     * and the store.
     */
    public static boolean isAdTypeFlag(PreferenceStore2 configStore, String key) {
        String normalizedKey = buildPrefixedKey(key, AdConstants3.TYPE_SUFFIX);
        boolean containsKey = AdConstants3.FLAG_MAP.containsKey(normalizedKey);
        Integer value;
        int result;
        if (containsKey && (value = AdConstants3.FLAG_MAP.get(normalizedKey)) != null) {
            result = value;
        } else {
            result = 0;
        }
        if (result != 0) {
            return result == 2;
        }
        return configStore.getInt(normalizedKey) == 2;
    }

    /**
     * The ad of the unit's source that follows adCode in the unit's source order, or null (the
     * same pick as AdLoaderTask's).
     */
    public static AdInstance createAdOfType(String placementId, int adType, String adCode, Activity activity, ViewGroup container, AdListener2 listener) {
        return new AdLoaderTask(placementId, adCode, adType, activity, container, listener, false).createAd();
    }

    /**
     * A request failure whose message reportErrorCode recognises goes to the listener as the
     * mapped code, and true is returned; any other failure is left to the caller.
     */
    public static boolean resolveErrorCode(int code, String message, AdListener3 listener) {
        // The one-element array lets the anonymous callback hand the mapped code back, since a
        // captured local must be effectively final.
        final int[] mapped = {code};
        boolean handled = reportErrorCode(code, message, new ErrorCodeCallback() {
            @Override
            public void onErrorCode(int errorCode) {
                mapped[0] = errorCode;
            }
        });
        if (handled && listener != null) {
            listener.onAdFailed(mapped[0]);
        }
        return handled;
    }

    /**
     * The app key FileUtils.requestAds stored in the preferences named tag, or "".
     */
    public static String readStoredString(Context context, String tag) {
        PreferenceStore2 store = PreferenceStore2.getInstance(context, tag);
        // A null store yields "", so callers need no null check.
        return store == null ? "" : store.getString(AdConstants.PREF_APP_KEY);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates, checked or not. Callers write throw sneakyThrow(...) so the compiler sees
        // the path end there.
        throw (T) thrown;
    }
}

package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.QySdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;


import mobi.oneway.export.Ad.OnewaySdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtils {
    public static Toast toast = null;
    public static HandlerThread looperThread = null;
    public static HandlerThread secondaryThread = null;
    public static HandlerThread emptyViewThread = null;
    public static volatile long lastRequestTime = 0L;

    public static String[] reorderStrings(int start, String[] arr, boolean arrangeCustomPrimary) {
        if (start == 0 && !arrangeCustomPrimary){
            return arr;
        }
        int len = arr.length;
        String primaryName = arr[start];
        ArrayList<String> name = new ArrayList<>(len);
        ArrayList<String> newName = new ArrayList<>(len);
        for (int i = start; i < len; i++) {
            String priorityName = arr[i];
            if (!TextUtils.isEmpty(priorityName)) {
                if (arrangeCustomPrimary && !TextUtils.equals(primaryName, priorityName)
                        && containsString(priorityName, AdConstants.DEFERRED_PLATFORMS)) {
                    newName.add(priorityName);
                } else {
                    name.add(priorityName);
                }
            }
        }
        // entries before the start index follow the ones from start to the end
        for (int i = 0; i < start; i++) {
            String priorityName = arr[i];
            if (!TextUtils.isEmpty(priorityName)){
                if (!arrangeCustomPrimary || !containsString(priorityName, AdConstants.DEFERRED_PLATFORMS)) {
                    name.add(priorityName);
                } else {
                    newName.add(priorityName);
                }
            }
        }
        if (arrangeCustomPrimary && len > 2 && !AdUtils2.isEmptyCollection(newName)) {
            for (String string : newName) {
                name.add(string);
            }
        }

        int length = name.size();
        String[] value;
        try {
            value = name.toArray(new String[length]);
        } catch (Exception e) {
            e.printStackTrace();
            int size = name.size();
            value = new String[size];
            for (int i = 0; i < size; i++) {
                value[i] = name.get(i);
            }
        }
        return value;
    }

    public static long getAvailableStorage() {
        StatFs statFs = null;
        String storage;
        if (isExternalStorageMounted()) {
            storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            storage = null;
        }
        if (!isNullOrEmpty(storage)) {
            statFs = new StatFs(storage);
        }
        if (statFs == null) {
            return 0;
        }
        long availableBlocks = (long) statFs.getAvailableBlocks();
        long blockSize = (long) statFs.getBlockSize();
        if (availableBlocks < 0) {
            return 0;
        }
        if (availableBlocks == 0) {
            return 0;
        }
        if (blockSize > 0) {
            return availableBlocks * blockSize;
        }
        return availableBlocks;
    }

    public static synchronized void requestAds(Context context, String appKey, ProgressCallback callback) {
        if (lastRequestTime <= 0) {
            lastRequestTime = System.currentTimeMillis();
        } else {
            lastRequestTime = (System.currentTimeMillis() - lastRequestTime >= 12 * 60 * 60 * 1000L) ? System.currentTimeMillis() : lastRequestTime;
        }
        if (context == null || isNullOrEmpty(appKey)) {
            reportErrorCode(callback, 600000000);
            return;
        }
        if (!NetworkChecker.getInstance(context).isNetworkAvailable()) {
            reportErrorCode(callback, 1100);
            return;
        }
        AdConstants.APP_IDS.put(AdConstants.SELF_APP_KEY, appKey);
        PreferenceStore2.getInstance(context, AdConstants.PREFS_NAME)
                .putString(AdConstants.PREF_APP_KEY, appKey, new String[0]);
        if (context != null && !TextUtils.isEmpty(appKey) && !AdUtils2.isStorageAccessRestricted()
                && !AdUtils2.isSdkAtLeast(32)) {
            boolean atLeast23 = AdUtils2.isSdkAtLeast(23);
            boolean hasStoragePermission = AdUtils2.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                    && AdUtils2.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (!atLeast23 || hasStoragePermission) {
                new Thread(new ConfigRefreshTask(appKey)).start();
            }
        }
        AdConstants.AD_CACHE.clear();
        ConfigLoader configLoader = new ConfigLoader(context, appKey,
                new ConfigResponseHandler(context, callback));
        ConcurrentHashMap<String, String> concurrentHashMap = AdConstants.RUNTIME_VALUES;
        if (concurrentHashMap != null) {
            concurrentHashMap.clear();
        }
        configLoader.load();
        try {
            String initTag = AdConstants.INIT_TAG;
            String.valueOf(0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static float computePercent(long value, long total) {
        return ((float) ((int) (1000.0f * (((float) value) / ((float) total))))) / 10.0f;
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, final String text, final int duration) {
        try {
            toast = context == null ? toast : Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
            if (toast != null) {
                toast.setDuration(duration);
                toast.setText(String.valueOf(text));
                toast.show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    boolean deleted = deleteRecursively(child);
                    if (!deleted) {
                        return false;
                    }
                }
            }
        }
        file.getName();
        return file.delete();
    }

    public static File findIndexHtml(File indexFile) {
        File findIndexHtml;
        String str = "findHtmlFile:file=" + indexFile;
        if (indexFile == null) {
            return null;
        }
        if (indexFile.getName().equals("index.html")) {
            return indexFile;
        }
        if (!indexFile.isDirectory() || indexFile.listFiles() == null) {
            return null;
        }
        File[] indexHtml = indexFile.listFiles();
        for (File indexFileTemp : indexHtml) {
            findIndexHtml = findIndexHtml(indexFileTemp);
            if (findIndexHtml != null) {
                return findIndexHtml;
            }
        }
        return null;
    }

    public static void setPermissionFlag(PreferenceStore2 sharedPreferencesUtil, String key, ProgressCallback callback, boolean flag) {
        String formattedKey = String.format(AdConstants.PLATFORM_INIT_FORMAT, key);
        String[] extraKeys = new String[0];
        if (sharedPreferencesUtil == null) {
            throw null;
        }
        PreferenceStore2.sharedPrefs.edit().putBoolean(DeviceIdHelper.buildKey(formattedKey, extraKeys), flag).apply();
        Set<String> unActivePlatforms = AdConstants.PLATFORM_SETS.get(AdConstants.KEY_PENDING_PLATFORMS);
        if (!AdUtils2.isEmptyCollection(unActivePlatforms) && unActivePlatforms.contains(key)) {
            unActivePlatforms.remove(key);
        }
        if (AdUtils2.isEmptyCollection((Set<String>) AdConstants.PLATFORM_SETS.get(AdConstants.KEY_PENDING_PLATFORMS))
                && callback != null) {
            new Handler(Looper.getMainLooper()).post(new CallbackRunnable(callback));
        }
    }

    public static void initAdSdks(Context context, String jsonStr, ProgressCallback callback) throws JSONException {
        PreferenceStore2 sharedPreferencesUtil = PreferenceStore2.getInstance(context,
                AdConstants.PREFS_NAME);
        JSONObject jsonObject = new JSONObject(jsonStr);
        PreferenceStore2 adConfigStore = PreferenceStore2.getInstance(context);

        ReportParams ttConfig = parseAdConfig(sharedPreferencesUtil, jsonObject, AdConstants.PLATFORM_TT);
        ReportParams gdtConfig = parseAdConfig(sharedPreferencesUtil, jsonObject, AdConstants.PLATFORM_GDT);
        ReportParams ksConfig = parseAdConfig(sharedPreferencesUtil, jsonObject, AdConstants.PLATFORM_KS);
        ReportParams baiduConfig = parseAdConfig(sharedPreferencesUtil, jsonObject, AdConstants.PLATFORM_BAIDU);
        ReportParams onewayConfig = parseAdConfig(sharedPreferencesUtil, jsonObject, AdConstants.PLATFORM_ONEWAY);
        ReportParams reservedConfig = parseAdConfig(sharedPreferencesUtil, jsonObject, AdConstants.PLATFORM_RESERVED);
        ReportParams qyConfig = parseAdConfig(sharedPreferencesUtil, jsonObject, AdConstants.PLATFORM_QY);
        ReportParams otherConfig = parseAdConfig(sharedPreferencesUtil, jsonObject, AdConstants.PLATFORM_OTHER);

        // 初始化未启动平台集合
        HashSet<String> unActivePlatform = new HashSet<>();
        if (ttConfig != null && !containsString(AdConstants.PLATFORM_TT, AdConstants.PLATFORMS_WITHOUT_INIT_CALLBACK)) {
            unActivePlatform.add(AdConstants.PLATFORM_TT);
        }
        if (gdtConfig != null && !containsString(AdConstants.PLATFORM_GDT, AdConstants.PLATFORMS_WITHOUT_INIT_CALLBACK)) {
            unActivePlatform.add(AdConstants.PLATFORM_GDT);
        }
        if (ksConfig != null && !containsString(AdConstants.PLATFORM_KS, AdConstants.PLATFORMS_WITHOUT_INIT_CALLBACK)) {
            unActivePlatform.add(AdConstants.PLATFORM_KS);
        }
        if (baiduConfig != null && !containsString(AdConstants.PLATFORM_BAIDU, AdConstants.PLATFORMS_WITHOUT_INIT_CALLBACK)) {
            unActivePlatform.add(AdConstants.PLATFORM_BAIDU);
        }
        if (onewayConfig != null && !containsString(AdConstants.PLATFORM_ONEWAY, AdConstants.PLATFORMS_WITHOUT_INIT_CALLBACK)) {
            unActivePlatform.add(AdConstants.PLATFORM_ONEWAY);
        }
        if (reservedConfig != null && !containsString(AdConstants.PLATFORM_RESERVED, AdConstants.PLATFORMS_WITHOUT_INIT_CALLBACK)) {
            unActivePlatform.add(AdConstants.PLATFORM_RESERVED);
        }
        if (qyConfig != null && !containsString(AdConstants.PLATFORM_QY, AdConstants.PLATFORMS_WITHOUT_INIT_CALLBACK)) {
            unActivePlatform.add(AdConstants.PLATFORM_QY);
        }
        AdConstants.PLATFORM_SETS.put(AdConstants.KEY_PENDING_PLATFORMS, unActivePlatform);

        if (context != null && ttConfig != null) {
            String appId = ttConfig.label;
            if (!TextUtils.isEmpty(appId)) {
                AdConstants.APP_IDS.put(AdConstants.PLATFORM_TT, appId);
                // 初始化穿山甲
                TTAdConfig tTAdConfig = new TTAdConfig.Builder().appId(appId).useTextureView(false)
                        .allowShowNotify(true).allowShowNotify(true).debug(false)
                        .directDownloadNetworkType(4, 2, 3, 5, 1)
                        .supportMultiProcess(false).build();
                TTAdSdk.init(context, tTAdConfig, new AdSdkInitCallback(adConfigStore, callback));

            }
        }
        if (context != null && gdtConfig != null) {
            String appId = gdtConfig.label;
            if (!TextUtils.isEmpty(appId)) {
                AdConstants.APP_IDS.put(AdConstants.PLATFORM_GDT, appId);
                // 初始化广点通
                GDTAdSdk.initWithoutStart(context, appId);
                GDTAdSdk.start(new GdtInitCallback(adConfigStore, callback));
            }
        }
        if (context != null && ksConfig != null) {
            String appId = ksConfig.label;
            if (!TextUtils.isEmpty(appId)) {
                AdConstants.APP_IDS.put(AdConstants.PLATFORM_KS, appId);
                // 初始化快手
                SdkConfig sdkConfig = new SdkConfig.Builder().appId(appId).debug(false)
                        .setStartCallback(new AdInitCallback(adConfigStore, callback)).build();
                KsAdSDK.init(context, sdkConfig);
                KsAdSDK.start();
            }
        }
        if (context != null && baiduConfig != null) {
            String appId = baiduConfig.label;
            if (!TextUtils.isEmpty(appId)) {
                AdConstants.APP_IDS.put(AdConstants.PLATFORM_BAIDU, appId);
                // 初始化百度
                AdConfig3.Builder builder = new AdConfig3.Builder();
                builder.appsid = appId;
                builder.listener = new ApiClientListener(adConfigStore, callback);
                AdConfig3 adConfig = new AdConfig3(context, builder, null);
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    if (adConfig.params == null) {
                        adConfig.params = new JSONObject();
                    }
                    adConfig.params.put("https", "true");
                    adConfig.params.put("appName", adConfig.appName);
                    adConfig.params.put("videoCacheSize", "" + adConfig.videoCacheSize);
                    adConfig.params.put("appsid", adConfig.appsid);
                    adConfig.params.put("channelId", adConfig.channelId);
                    adConfig.params.put("lpMultiProcess", "" + adConfig.lpMultiProcess);
                    adConfig.params.put("useActivityDialog", "" + adConfig.useActivityDialog);
                    adConfig.params.put("dialog_params", adConfig.dialogParams);
                    adConfig.params.put("mtj_switch", adConfig.mtjSwitch);
                    adConfig.params.put("sp_shake", adConfig.spShake);
                    adConfig.params.put("sdk_debug", adConfig.sdkDebug);
                    adConfig.params.put("splashLog", adConfig.splashLog);
                    adConfig.params.put("extras", adConfig.extras);
                    if (!TextUtils.isEmpty(adConfig.wxAppid)) {
                        adConfig.params.put("wxAppid", adConfig.wxAppid);
                    }
                    UrlConnectionHelper.getInstance().flag = adConfig.lpMultiProcess;
                    SdkLogger.init(adConfig.sdkDebug);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                JSONObject params = adConfig.params;
                if (params != null) {
                    int inStack = 0;
                    try {
                        try {
                            inStack = Log.getStackTraceString(new Throwable())
                                    .contains(StringTable.lookup(""))
                                    ? 1 : 0;
                        } catch (Throwable th) {
                        }
                        params.put("", inStack);
                        JSONObject params2 = adConfig.params;
                        int inStack2 = 0;
                        try {
                            inStack2 = Log.getStackTraceString(new Throwable())
                                    .contains(StringTable.lookup("")) ? 1
                                    : 0;
                        } catch (Throwable th2) {
                        }
                        params2.put("toss", inStack2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AdRequestDispatcher.getInstance().submit(adConfig.context, new PermissionCheckCallback(adConfig, currentTimeMillis));
            }
        }
        if (context != null && onewayConfig != null) {
            String appId = onewayConfig.label;
            if (!TextUtils.isEmpty(appId)) {
                AdConstants.APP_IDS.put(AdConstants.PLATFORM_ONEWAY, appId);
                // 初始化 Oneway
                OnewaySdk.configure(context, appId);
            }
        }
        if (context != null && reservedConfig != null) {
            String appId = reservedConfig.label;
            if (!TextUtils.isEmpty(appId)) {
                AdConstants.APP_IDS.put(AdConstants.PLATFORM_RESERVED, appId);
            }
        }
        if (context != null && qyConfig != null) {
            String appId = qyConfig.label;
            if (!TextUtils.isEmpty(appId)) {
                AdConstants.APP_IDS.put(AdConstants.PLATFORM_QY, appId);
                // 初始化爱奇艺
                try {
                    QySdk.init(context,QySdkConfig.newAdConfig()
                            .appId(appId)
                            .build());
                } catch (Throwable throwable){
                    throwable.printStackTrace();
                }

            }
        }
        if (context != null && otherConfig != null) {
            if (context instanceof Activity) {
                ((Activity) context).getApplication();
                String appId = otherConfig.label;
                if (!TextUtils.isEmpty(appId)) {
                    AdConstants.APP_IDS.put(AdConstants.PLATFORM_OTHER, appId);
                }
            } else {
                Application application = (Application) context.getApplicationContext();
                String appId = otherConfig.label;
                if (!TextUtils.isEmpty(appId)) {
                    AdConstants.APP_IDS.put(AdConstants.PLATFORM_OTHER, appId);
                }
            }
        }
        for (String platform : AdConstants.EXTRA_PLATFORMS) {
            parseAdConfig(sharedPreferencesUtil, jsonObject, platform);
        }
        try {
            String logReportUrl = jsonObject.optString(AdConstants.KEY_LOG_REPORT_URL, "");
            String retryConfig = jsonObject.optString(AdConstants.KEY_RETRY_CONFIG, "");
            int maxRetryTimes = 150;
            int retryCount = 10;
            int intervalTime = 150;
            if (!TextUtils.isEmpty(retryConfig)) {
                JSONObject tempJSONObject = new JSONObject(retryConfig);
                retryCount = tempJSONObject.optInt(AdConstants.KEY_RETRY_COUNT, 10);
                maxRetryTimes = tempJSONObject.optInt(AdConstants.KEY_MAX_RETRY_TIME, 150);
                intervalTime = tempJSONObject.optInt(AdConstants.KEY_INTERVAL_TIME, 150);
                int testUseFlag = tempJSONObject.optInt(AdConstants.KEY_TEST_FLAG, 0);
                if (AdConstants.STATUS_VALUES != null) {
                    AdConstants.STATUS_VALUES.put(AdConstants.KEY_TEST_FLAG, testUseFlag);
                }
                sharedPreferencesUtil.putInt(AdConstants.KEY_TEST_FLAG, testUseFlag, new String[0]);
            }
            if (!TextUtils.isEmpty(logReportUrl)) {
                if (sharedPreferencesUtil == null){
                    if (context != null) {
                        sharedPreferencesUtil = PreferenceStore2.getInstance(context,
                                AdConstants.PREFS_NAME);
                    }
                }
                if (sharedPreferencesUtil != null) {
                    sharedPreferencesUtil.putString(AdConstants.PREF_LOG_REPORT_URL, logReportUrl, new String[0]);
                }
            }
            if (sharedPreferencesUtil == null){
                if (context != null) {
                    sharedPreferencesUtil = PreferenceStore2.getInstance(context,
                            AdConstants.PREFS_NAME);
                }
            }
            if (sharedPreferencesUtil != null) {
                sharedPreferencesUtil.putInt(AdConstants.PREF_RETRY_COUNT, retryCount, new String[0]);
            }
            if (sharedPreferencesUtil == null){
                if (context != null) {
                    sharedPreferencesUtil = PreferenceStore2.getInstance(context,
                            AdConstants.PREFS_NAME);
                }
            }
            if (sharedPreferencesUtil != null) {
                sharedPreferencesUtil.putInt(AdConstants.PREF_MAX_RETRY_TIME, maxRetryTimes, new String[0]);
            }
            if (sharedPreferencesUtil == null){
                if (context != null) {
                    sharedPreferencesUtil = PreferenceStore2.getInstance(context,
                            AdConstants.PREFS_NAME);
                }
            }
            if (sharedPreferencesUtil != null) {
                sharedPreferencesUtil.putInt(AdConstants.PREF_INTERVAL_TIME, intervalTime, new String[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AdConstants.STATUS_VALUES.put(AdConstants.KEY_ERROR_CODE, 90000006);
        }
    }

    public static ReportParams parseAdConfig(PreferenceStore2 sharedPreferencesUtil, JSONObject jsonObject,
                                             String platform) throws JSONException {
        String configJson = jsonObject.optString(platform);
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        ReportParams reportParams = new ReportParams();
        JSONObject configObject = new JSONObject(configJson);
        String appId = reportParams.label = configObject.optString(AdConstants.KEY_APP_ID);
        sharedPreferencesUtil.putString(AdUtils2.buildPrefixedKey(platform, AdConstants.SUFFIX_APP_ID), appId,
                new String[0]);
        if (containsString(platform, AdConstants.PLATFORMS_WITH_EXTRAS)) {
            String value = configObject.optString(AdConstants.KEY_VALUE);
            String extra = configObject.optString(AdConstants.KEY_EXTRA);
            reportParams.value = value;
            reportParams.extra = extra;
            sharedPreferencesUtil.putString(AdUtils2.buildPrefixedKey(platform, AdConstants.SUFFIX_VALUE), value,
                    new String[0]);
            sharedPreferencesUtil.putString(AdUtils2.buildPrefixedKey(platform, AdConstants.SUFFIX_EXTRA), extra,
                    new String[0]);
        }
        return reportParams;
    }

    public static Looper getEmptyViewLooper() {
        if (emptyViewThread == null) {
            emptyViewThread = new HandlerThread("ssp_emptyView");
            emptyViewThread.start();
        }
        return emptyViewThread.getLooper();
    }

    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static String resolveStoragePath(String s) {
        String storage;
        if (isExternalStorageMounted()) {
            storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            storage = null;
        }
        if (isNullOrEmpty(storage)){
            return null;
        }
        if (isNullOrEmpty(s)) {
            return storage;
        }
        StringBuilder builder = new StringBuilder(storage);
        if (storage.endsWith(File.separator)) {
            if (s.startsWith(File.separator)) {
                s = s.substring(1);
            }
        } else if (!s.startsWith(File.separator)) {
            builder.append(File.separator);
        }
        builder.append(s);
        return builder.toString();
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T value, @NonNull String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static String postAdRequest(Context context, String url, int requestType, String posId,
                                       String adId, String channel, int subType, ResultListener2 resultListener) {
        String requestId = RandomStrings.randomString();
        TokenManager tokenManager = TokenManager.Holder.INSTANCE;
        String buildTags = "";
        String token = context == null ? "" : new TokenProvider().getToken(context);
        long currentTimeMillis = System.currentTimeMillis();
        RandomProvider randomProvider = RandomProvider.Holder.INSTANCE;
        Random random = RandomProvider.Holder.RANDOM;
        int randomDigit = random.nextInt(10);
        int randomNumber = random.nextInt(10);
        String configKey = AdUtils2.getConfigKey(2);
        String configKey2 = AdUtils2.getConfigKey(3);
        String configKey3 = AdUtils2.getConfigKey(7);
        String configKey4 = AdUtils2.getConfigKey(8);
        String md5Hex = md5Hex(ReportKeys.SIGN_SALT + currentTimeMillis);
        int randomPercent = random.nextInt(100);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ReportKeys.REQUEST_ID, requestId);
        hashMap.put(ReportKeys.RANDOM_DIGIT, String.valueOf(randomDigit));
        hashMap.put(configKey, channel);
        hashMap.put(ReportKeys.TIMESTAMP, String.valueOf(currentTimeMillis));
        hashMap.put(ReportKeys.REQUEST_TYPE, String.valueOf(requestType));
        hashMap.put(ReportKeys.RANDOM_NUMBER, String.valueOf(randomNumber));
        hashMap.put(ReportKeys.REQUEST_SUB_TYPE, String.valueOf(subType));
        hashMap.put(configKey2, token);
        hashMap.put(ReportKeys.AD_ID, adId);
        hashMap.put(configKey3, String.valueOf(requestType));
        hashMap.put(ReportKeys.SIGNATURE, md5Hex);
        hashMap.put(configKey4, posId);
        hashMap.put(ReportKeys.RANDOM_PERCENT, String.valueOf(randomPercent));
        hashMap.put(ReportKeys.PACKAGE_NAME, AdUtils2.getPackageNameSafe(context));
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
        hashMap.put(ReportKeys.KEY_BRAND, deviceInfo.getBrand());
        hashMap.put(ReportKeys.KEY_MODEL, deviceInfo.getModel());
        hashMap.put(ReportKeys.KEY_ANDROID_ID, deviceInfo.getAndroidId());
        hashMap.put(ReportKeys.KEY_IMEI,
                DeviceInfo.appContext == null || AdUtils2.isSdkAtLeast(29) ? "" : deviceInfo.getDeviceIdByType(1));
        String subscriberId = "";
        if (DeviceInfo.appContext != null && !AdUtils2.isSdkAtLeast(29)) {
            Context applicationContext = DeviceInfo.appContext;
            if (!AdUtils2.isSdkAtLeast(29)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService("phone");
                    if (!AdUtils2.isSdkAtLeast(23)
                            || AdUtils2.hasPermission(applicationContext, "android.permission.READ_PHONE_STATE")) {
                        subscriberId = telephonyManager.getSubscriberId();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    subscriberId = "";
                }
                if (isUnknownValue(subscriberId)) {
                    subscriberId = "";
                }
            }
        }
        hashMap.put(ReportKeys.KEY_IMSI, subscriberId);
        String macAddress;
        if (!AdUtils2.isSdkAtLeast(32) && DeviceInfo.appContext != null) {
            Context applicationContext = DeviceInfo.appContext;
            if (applicationContext != null) {
                try {
                    macAddress = getMacFromWifiInfo(applicationContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    macAddress = "";
                }
                if (isUnknownValue(macAddress)) {
                    macAddress = "";
                }
            } else {
                macAddress = "";
            }
        } else {
            macAddress = "";
        }
        hashMap.put(ReportKeys.KEY_MAC, macAddress);
        hashMap.put(ReportKeys.KEY_SDK_INT, String.valueOf(Build.VERSION.SDK_INT));
        hashMap.put(ReportKeys.KEY_MANUFACTURER, deviceInfo.getManufacturer());
        hashMap.put(ReportKeys.KEY_DEVICE, deviceInfo.getDevice());
        hashMap.put(ReportKeys.KEY_PRODUCT, deviceInfo.getProduct());
        hashMap.put(ReportKeys.KEY_BOARD, deviceInfo.getBoard());
        String hardware;
        if (DeviceInfo.appContext != null) {
            try {
                hardware = Build.HARDWARE;
            } catch (Exception e2) {
                e2.printStackTrace();
                hardware = "";
            }
            if (isUnknownValue(hardware)) {
                hardware = "";
            }
        } else {
            hardware = "";
        }
        hashMap.put(ReportKeys.KEY_HARDWARE, hardware);
        hashMap.put(ReportKeys.KEY_DISPLAY, deviceInfo.getDisplay());
        hashMap.put(ReportKeys.KEY_FINGERPRINT, deviceInfo.getFingerprint());
        Context buildContext = DeviceInfo.appContext;
        long buildTime = 0L;
        if (buildContext != null) {
            try {
                buildTime = Build.TIME;
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        hashMap.put(ReportKeys.KEY_BUILD_TIME, String.valueOf(buildTime));
        hashMap.put(ReportKeys.KEY_HOST, deviceInfo.getHost());
        hashMap.put(ReportKeys.KEY_BUILD_ID, deviceInfo.getBuildId());
        String buildType;
        if (DeviceInfo.appContext != null) {
            try {
                buildType = Build.TYPE;
            } catch (Exception e4) {
                e4.printStackTrace();
                buildType = "";
            }
            if (isUnknownValue(buildType)) {
                buildType = "";
            }
        } else {
            buildType = "";
        }
        hashMap.put(ReportKeys.KEY_BUILD_TYPE, buildType);
        if (DeviceInfo.appContext != null) {
            String tags;
            try {
                tags = Build.TAGS;
            } catch (Exception e5) {
                e5.printStackTrace();
                tags = "";
            }
            if (!isUnknownValue(tags)) {
                buildTags = tags;
            }
        }
        hashMap.put(ReportKeys.KEY_BUILD_TAGS, buildTags);
        hashMap.put(ReportKeys.KEY_OAID, deviceInfo.getUniqueId());
        hashMap.put(ReportKeys.KEY_LANGUAGE, deviceInfo.getLanguage());
        hashMap.put(ReportKeys.KEY_CPU_ABI, getCpuAbi());
        return httpPost(context, url, hashMap, resultListener);
    }

    public static String postAdRequestExtra(Context context, String url, int requestType, String posId,
                                  String adId, String channel, String extraValue, String extraData, String type,
                                  ResultListener2 resultListener) {
        HashMap<String, String> hashMap = new HashMap<>();
        String requestId = RandomStrings.randomString();
        TokenManager tokenManager = TokenManager.Holder.INSTANCE;
        String token = context == null ? "" : new TokenProvider().getToken(context);
        long currentTimeMillis = System.currentTimeMillis();
        RandomProvider randomProvider = RandomProvider.Holder.INSTANCE;
        Random random = RandomProvider.Holder.RANDOM;
        int randomDigit = random.nextInt(10);
        int randomNumber = random.nextInt(10);
        String configKey = AdUtils2.getConfigKey(2);
        String configKey2 = AdUtils2.getConfigKey(3);
        String configKey3 = AdUtils2.getConfigKey(7);
        String configKey4 = AdUtils2.getConfigKey(8);
        String md5Hex = md5Hex(ReportKeys.SIGN_SALT + currentTimeMillis);
        int randomPercent = random.nextInt(100);
        hashMap.put(ReportKeys.REQUEST_ID, requestId);
        hashMap.put(ReportKeys.RANDOM_DIGIT, String.valueOf(randomDigit));
        hashMap.put(configKey, channel);
        hashMap.put(ReportKeys.TIMESTAMP, String.valueOf(currentTimeMillis));
        hashMap.put(ReportKeys.REQUEST_TYPE, String.valueOf(requestType));
        hashMap.put(ReportKeys.RANDOM_NUMBER, String.valueOf(randomNumber));
        hashMap.put(configKey2, token);
        hashMap.put(ReportKeys.AD_ID, adId);
        hashMap.put(configKey3, String.valueOf(requestType));
        hashMap.put(ReportKeys.SIGNATURE, md5Hex);
        hashMap.put(configKey4, posId);
        hashMap.put(ReportKeys.RANDOM_PERCENT, String.valueOf(randomPercent));
        hashMap.put(ReportKeys.PACKAGE_NAME, AdUtils2.getPackageNameSafe(context));

        // 附加参数
        hashMap.put(ReportKeys.KEY_EXTRA_VALUE, extraValue);
        hashMap.put(ReportKeys.KEY_EXTRA_DATA, extraData);
        hashMap.put(ReportKeys.KEY_EXTRA_TYPE, type);

        return httpPost(context, url, hashMap, resultListener);
    }

    public static String httpPost(Context context, String url, Map<String, String> values, ResultListener2 resultListener) {
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = AdUtils2.openConnection(url, StringConstants.HTTP_METHOD);
            addRequestHeaders(httpURLConnection, values);
            String jsonString = AdUtils2.buildReportPayload(context, values);
            CryptoHelper cryptoHelper = CryptoHelper.Holder.INSTANCE;
            String body;
            if (jsonString == null || TextUtils.isEmpty(jsonString)) {
                body = "";
            } else {
                String payloadMode = CryptoConstants.PAYLOAD_MODE;
                body = AdUtils2.encryptAes(jsonString, AdConstants.PAYLOAD_KEY);
            }
            if (body != null && body.endsWith(CryptoConstants.NEWLINE)) {
                body = body.replace(CryptoConstants.NEWLINE, "");
            }
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(body.getBytes(StringConstants.CHARSET));
            outputStream.flush();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode != 200) {
                resultListener.onFailed(responseCode, "");
                return "";
            }
            inputStream = httpURLConnection.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
            }
            String response = stringBuffer.toString();
            resultListener.onSuccess(response);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            resultListener.onFailed(0, e.toString());
            return "";
        } finally {
            AdUtils2.disconnectQuietly(httpURLConnection);
            AdUtils2.closeQuietly(bufferedReader);
            AdUtils2.closeQuietly(inputStream);
            AdUtils2.closeQuietly(outputStream);
        }
    }

    public static void addRequestHeaders(HttpURLConnection connection, Map<String, String> headers) {
        String requestId = headers.get(ReportKeys.REQUEST_ID);
        String timestamp = headers.get(ReportKeys.TIMESTAMP);
        String randomNumber = headers.get(ReportKeys.RANDOM_NUMBER);
        String adId = headers.get(ReportKeys.AD_ID);
        long currentTimeMillis = System.currentTimeMillis();
        String signature = headers.get(ReportKeys.SIGNATURE);
        RandomProvider randomProvider = RandomProvider.Holder.INSTANCE;
        String token = String.valueOf(RandomProvider.Holder.RANDOM.nextInt(9)) + currentTimeMillis;
        String requestType = headers.get(ReportKeys.REQUEST_TYPE);
        System.currentTimeMillis();
        RandomProvider randomProvider2 = RandomProvider.Holder.INSTANCE;
        int nonce = RandomProvider.Holder.RANDOM.nextInt(9);
        headers.put(ReportKeys.TOKEN_KEYS[6], token);
        headers.put(ReportKeys.NONCE, String.valueOf(nonce));
        connection.setRequestProperty(ReportKeys.REQUEST_ID, requestId);
        connection.setRequestProperty(ReportKeys.HEADER_SIGNATURE, signature);
        connection.setRequestProperty(ReportKeys.AD_ID, adId);
        connection.setRequestProperty(ReportKeys.RANDOM_NUMBER, randomNumber);
        String tokenHeader = ReportKeys.HEADER_TOKEN;
        CryptoHelper cryptoHelper = CryptoHelper.Holder.INSTANCE;
        String encryptedToken;
        if (token == null || TextUtils.isEmpty(token)) {
            encryptedToken = "";
        } else {
            String tokenMode = CryptoConstants.TOKEN_MODE;
            encryptedToken = AdUtils2.encryptAes(token, CryptoConstants.TOKEN_KEY);
        }
        // A header value may not hold the line breaks the Base64 text ends with (as in httpPost's body).
        if (encryptedToken != null && encryptedToken.endsWith(CryptoConstants.NEWLINE)) {
            encryptedToken = encryptedToken.replace(CryptoConstants.NEWLINE, "");
        }
        connection.setRequestProperty(tokenHeader, encryptedToken);
        connection.setRequestProperty(ReportKeys.HEADER_VERSION, String.valueOf(1));
        String signHeader = ReportKeys.HEADER_SIGN;
        String md5Hex;
        if (headers.size() != 0) {
            // signature over ad id, version, token and request type
            String signSource = ReportKeys.SIGN_PREFIXES[0] + headers.get(ReportKeys.AD_ID)
                    + StringConstants.HYPHEN + ReportKeys.SIGN_PREFIXES[3]
                    + CryptoConstants.SIGN_VERSION + StringConstants.HYPHEN
                    + ReportKeys.SIGN_PREFIXES[5] + "1"
                    + StringConstants.HYPHEN + ReportKeys.SIGN_PREFIXES[1]
                    + headers.get(ReportKeys.TOKEN_KEYS[6])
                    + StringConstants.HYPHEN + ReportKeys.SIGN_NAMES[10]
                    + headers.get(ReportKeys.REQUEST_TYPE);

            md5Hex = md5Hex(signSource);
            if (TextUtils.isEmpty(md5Hex)) {
                md5Hex = AdUtils2.createToken();
            }
        } else {
            md5Hex = AdUtils2.createToken();
        }
        connection.setRequestProperty(signHeader, md5Hex);
        connection.setRequestProperty(ReportKeys.REQUEST_TYPE, requestType);
        connection.setRequestProperty(ReportKeys.TIMESTAMP, timestamp);
    }

    public static boolean containsString(String target, String[] candidates) {
        for (String item : candidates) {
            if (item.equals(target)) {
                return true;
            }
        }
        return false;
    }

    public static String md5Hex(String content) {
        try {
            byte[] digest = MessageDigest.getInstance(StringConstants.DIGEST_ALGORITHM).digest(content.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                String hexString = Integer.toHexString(digest[i] & 255);
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getMacFromInterface() {
        String mac = null;
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    stringBuffer.append(':');
                }
                String hexString = Integer.toHexString(hardwareAddress[i] & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuffer.append(hexString);
            }
            mac = stringBuffer.toString().toUpperCase();
        } catch (Exception e) {
            // no usable interface: fall back to null
        }
        return mac;
    }

    public static String getMacFromWifiInfo(Context ctx) {
        String macAddress;
        if (AdUtils2.isSdkBelow(23)) {
            macAddress = ((WifiManager) ctx.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        } else if (Build.VERSION.SDK_INT == 23) {
            if (AdUtils2.isSdkBelow(23)) {
                boolean hasPermission = ctx.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0;
                if (hasPermission) {
                    WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService("wifi");
                    try {
                        macAddress = wifiManager.getConnectionInfo().getMacAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                        macAddress = "";
                    }
                } else {
                    macAddress = "";
                }
                if (!TextUtils.isEmpty(macAddress)) {
                    return macAddress;
                }
            }
            macAddress = "";
            try {
                Process start = Runtime.getRuntime().exec(StringConstants.MAC_COMMAND);
                InputStreamReader inputStreamReader = new InputStreamReader(start.getInputStream());
                LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
                while (true) {
                    String readLine = lineNumberReader.readLine();
                    if (readLine == null) {
                        break;
                    } else if (readLine != null) {
                        macAddress = readLine.trim();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                macAddress = "";
            }
            if (macAddress == null || "".equals(macAddress)) {
                try {
                    FileReader fileReader = new FileReader(StringConstants.MAC_FILE_PATH);
                    StringBuilder sb = new StringBuilder();
                    char[] cArr = new char[4096];
                    while (true) {
                        int read = fileReader.read(cArr);
                        if (read < 0) {
                            break;
                        }
                        sb.append(cArr, 0, read);
                    }
                    String content = sb.toString();
                    fileReader.close();
                    return content.toUpperCase().substring(0, 17);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else if (AdUtils2.isSdkAtLeast(24)) {
            if (!TextUtils.isEmpty(getMacFromInterface())) {
                macAddress = getMacFromInterface();
            } else if (!TextUtils.isEmpty(getMacFallback())) {
                macAddress = getMacFallback();
            } else {
                String command = new String(new byte[]{});
                String marker = new String(new byte[]{});
                String output = "";
                try {
                    Process process = Runtime.getRuntime().exec(command);
                    InputStreamReader inputStreamReader = new
                            InputStreamReader(process.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    while (true) {
                        macAddress = bufferedReader.readLine();
                        if (macAddress == null || macAddress.contains(marker)) {
                            break;
                        }
                        output = output + macAddress;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    macAddress = output;
                }
                if (macAddress == null) {
                    macAddress = new String(new byte[]{});
                } else if (macAddress.length() > 0 && macAddress.contains(new String(new byte[]{}))) {
                    int indexOf = macAddress.indexOf(new String(new byte[]{})) + 6;
                    macAddress = macAddress.substring(indexOf, macAddress.length() - 1);
                }
            }
        } else {
            macAddress = "";
        }
        return macAddress;
    }

    public static String getMacFallback() {
        Enumeration<NetworkInterface> networkInterfaces = null;
        try {
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        String mac = null;
        if (networkInterfaces == null) {
            return null;
        }
        while (networkInterfaces.hasMoreElements()) {
            try {
                mac = bytesToHex(networkInterfaces.nextElement().getHardwareAddress());
                if (mac != null) {
                    break;
                }
            } catch (SocketException e2) {
                e2.printStackTrace();
            }
        }
        return mac;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(new String(new byte[]{}), Byte.valueOf(b)));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static InetAddress getLocalIpAddress() {
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            inetAddress = null;
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    // first non-loopback address without a colon (IPv4)
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress.getHostAddress().indexOf(new String(new byte[]{58})) == -1) {
                        break;
                    }
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    return inetAddress;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return inetAddress;
    }

    public static String getImei(Context context) {
        String str = "";
        if (AdUtils2.isSdkBelow(23)) { // if api < 23
            str = getDeviceIdOrEmpty(context);
        } else if (AdUtils2.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            if (AdUtils2.isSdkAtLeast(23) && AdUtils2.isSdkBelow(26)) {
                str = getDeviceIdOrEmpty(context);
            } else if (AdUtils2.isSdkAtLeast(26) && AdUtils2.isSdkBelow(29)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        str = telephonyManager.getImei();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    str = "";
                }
            }
        }
        if (isUnknownValue(str)) {
            return "";
        }
        return str;
    }

    public static String getImeiList(Context context) {
        String imei;
        if (context == null) {
            imei = "";
        } else if (AdUtils2.isSdkBelow(21)) {
            imei = getDeviceIdOrEmpty(context);
        } else if (AdUtils2.isSdkAtLeast(21) && AdUtils2.isSdkBelow(23)) {
            imei = getDualImei(context);
        } else if (!AdUtils2.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            imei = "";
        } else if (AdUtils2.isSdkAtLeast(23) && AdUtils2.isSdkBelow(26)) {
            imei = getDualImei(context);
        } else if (AdUtils2.isSdkAtLeast(26) && AdUtils2.isSdkBelow(29)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String firstImei = telephonyManager.getImei(0);
                    imei = telephonyManager.getImei(1);
                    if (!TextUtils.isEmpty(firstImei) && !TextUtils.isEmpty(imei)) {
                        imei = firstImei + StringConstants.DUAL_SEPARATOR + imei;
                    } else if (!TextUtils.isEmpty(firstImei)) {
                        imei = firstImei;
                    } else if (TextUtils.isEmpty(imei)) {
                        imei = "";
                    }
                } else {
                    imei = "";
                }
            } catch (Throwable th) {
                th.printStackTrace();
                imei = "";
            }
        } else {
            imei = "";
        }
        return !isUnknownValue(imei) ? imei : "";
    }

    public static String getDualImei(Context context) {
        String str = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            Class cls = telephonyManager.getClass();
            if (cls == null) {
                return "";
            }
            Method declaredMethod = cls.getDeclaredMethod(StringConstants.IMEI_METHOD_NAME, Integer.TYPE);
            if (declaredMethod == null) {
                return "";
            }
            declaredMethod.setAccessible(true);
            String firstImei = (String) declaredMethod.invoke(telephonyManager, 0);
            String secondImei = (String) declaredMethod.invoke(telephonyManager, 1);
            if (!TextUtils.isEmpty(firstImei) && !TextUtils.isEmpty(secondImei)) {
                return firstImei + StringConstants.DUAL_SEPARATOR + secondImei;
            }
            if (!TextUtils.isEmpty(firstImei)) {
                return firstImei;
            }
            return !TextUtils.isEmpty(secondImei) ? secondImei : str;
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
    }

    public static String getScreenSize(Context context) {
        int[] size = new int[2];
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = null;
        if (resources != null) {
            try {
                displayMetrics = resources.getDisplayMetrics();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (displayMetrics != null) {
            size[0] = displayMetrics.widthPixels;
            size[1] = displayMetrics.heightPixels;
        }
        return size[0] + StringConstants.SEPARATOR + size[1];
    }

    public static String getCpuAbi() {
        String abi = "";
        String result = "";
        try {
            if (AdUtils2.isSdkBelow(21)) {
                abi = Build.CPU_ABI + StringConstants.DUAL_SEPARATOR + Build.CPU_ABI2;
            } else {
                String[] supportedAbis = Build.SUPPORTED_ABIS;
                if (!AdUtils2.isEmptyArray(supportedAbis)) {
                    abi = Arrays.toString(supportedAbis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            abi = "";
        }
        if (!isUnknownValue(abi)) {
            result = abi;
        }
        return result;
    }

    public static String readFileText(File file) {
        String text = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            text = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AdUtils2.closeQuietly(bufferedReader);
        }
        return text;
    }

    public static boolean writeTextToFile(String content, File target) {
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(target, StringConstants.CHARSET);
            printStream.print(content);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            AdUtils2.closeQuietly(printStream);
        }
    }

    public static void checkArgument(boolean expression, @NonNull String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || "".equals(string);
    }

    public static Looper getLooper() {
        if (looperThread == null) {
            looperThread = new HandlerThread("");
            looperThread.start();
        }
        return looperThread.getLooper();
    }

    public static int indexOfString(String target, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (target.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    public static void storeJoinedValues(PreferenceStore2 sharedPreferencesUtil, String saveKeyName, String[] list) {
        StringBuilder sb = new StringBuilder();
        int length = list.length;
        int i = 0;
        while (i < length) {
            sb.append(list[i]);
            if (i < length - 1) {
                sb.append(StringConstants.SEPARATOR);
            }
            i++;
        }
        String joined = sb.toString();
        String key = AdUtils2.buildPrefixedKey(saveKeyName, AdConstants.SUFFIX_JOINED);
        String[] extraKeys = new String[0];
        if (sharedPreferencesUtil == null) {
            throw null;
        }
        DeviceIdHelper.putValue(PreferenceStore2.sharedPrefs, key, joined, extraKeys);
    }

    public static String getDeviceIdOrEmpty(Context context) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            deviceId = telephonyManager.getDeviceId();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return deviceId;
    }

    /**
     * The SIM operator code (MCC and MNC), or "" when there is none.
     */
    public static String getCarrierId(Context context) {
        String carrierId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                carrierId = telephonyManager.getSimOperator();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return isUnknownValue(carrierId) ? "" : carrierId;
    }

    public static void reportErrorCode(ProgressCallback callback, int code) {
        AdConstants.STATUS_VALUES.put(AdConstants.KEY_ERROR_CODE, code);
        if (callback != null) {
            callback.onProgress(code);
        }
    }

    public static boolean isUnknownValue(String value) {
        return TextUtils.isEmpty(value) || StringConstants.UNKNOWN_VALUE.equalsIgnoreCase(value);
    }

    public static String randomUuid() {
        String uuidString;
        try {
            uuidString = UUID.randomUUID().toString();
        } catch (Exception e) {
            e.printStackTrace();
            uuidString = "";
        }
        if (TextUtils.isEmpty(uuidString)) {
            try {
                uuidString = UUID.randomUUID().toString();
            } catch (Exception e2) {
                e2.printStackTrace();
                uuidString = "";
            }
        }
        return !TextUtils.isEmpty(uuidString) && uuidString.contains(StringConstants.HYPHEN)
                ? uuidString.replaceAll(StringConstants.HYPHEN, "") : uuidString;
    }

    public static boolean matchesRegex(String value) {
        String pattern = new String(new byte[]{});
        boolean matches;
        try {
            matches = Pattern.compile(pattern).matcher(value).matches();
        } catch (Exception e) {
            e.printStackTrace();
            matches = false;
        }
        return matches;
    }

}

/*
 * Gathers device and app facts: device identifiers and ids derived from them, user agent, screen
 * size and type, locale, app version and installed-app details. A shared instance caches each
 * identifier in a public field. Its getters try that field first, then values saved in
 * AdPreferences under short keys, then AdConfig2.customMade when it forbids the phone's own value,
 * then the system; each getter checks these sources in its own order. A non-blank result is saved
 * back; a blank one is not, so the next call looks again. getUniqueId and getQyid build on
 * getImei, getAndroidId and getMacHash.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyCustomMade;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DeviceInfo4 {
    /**
     * One shared instance; its cache fields are plain public fields with no synchronization.
     */
    public static DeviceInfo4 instance = new DeviceInfo4();
    public String androidId = null;
    public String imei;
    public String macAddress;
    public String uniqueId;
    public String qyid;
    public String userAgent = null;
    public String resolution = null;
    public String cachedValue = null;
    public String isSwitchOn = null;
    public String platformType = "2";
    public String sdkVersionCode = "-1";
    public int screenType = -1;
    public int cacheFlagM = -1;
    public int cacheFlagN = -1;

    /**
     * True only when NetworkTypeUtil reports exactly "1"; TextUtils.equals treats null as unequal.
     */
    public static boolean isSwitchOn() {
        return TextUtils.equals(NetworkTypeUtil.getNetworkType(), "1");
    }

    /**
     * Needs AppContextHolder.appContext to be set; a failed package lookup is logged and gives "".
     */
    public static String getVersionName() {
        String str;
        Context context = AppContextHolder.appContext;
        try {
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("ssp_utils", "get Version error:", e);
            str = "";
        }
        return str;
    }

    public static String getPackageName() {
        return AppContextHolder.appContext.getPackageName();
    }

    /**
     * For language "en" and country "US" this gives "en_us"; only the country part is lowercased.
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Colons are stripped and letters lowercased before hashing, so "0A:1B" is hashed as "0a1b";
     * an empty MAC is still hashed.
     */
    public final String getMacHash() {
        return StringUtil.md52(getMacAddress().replace(":", "").toLowerCase());
    }

    /**
     * Real metrics include the system bars. On return, resolution is "width,height" and screenType
     * is 16 or 8; zero width or height gives "" and 8.
     */
    public final void initScreenSize() {
        Context context = AppContextHolder.appContext;
        Pair pair;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            pair = new Pair(Integer.valueOf(displayMetrics.widthPixels), Integer.valueOf(displayMetrics.heightPixels));
        } else {
            pair = new Pair(0, 0);
        }
        if (((Integer) pair.first).intValue() == 0 || ((Integer) pair.second).intValue() == 0) {
            this.resolution = "";
            this.screenType = 8;
            return;
        }
        this.resolution = ((Integer) pair.first) + "," + ((Integer) pair.second);
        double intValue = (double) ((Integer) pair.second).intValue();
        double intValue2 = (double) ((Integer) pair.first).intValue();
        // Tall screens (aspect ratio above 1.8) get their own type
        if (intValue / intValue2 > 1.8d) {
            this.screenType = 16;
        } else {
            this.screenType = 8;
        }
    }

    /**
     * Order: cached field, saved "dim" value, customMade's device IMEI, then TelephonyManager.
     */
    @NonNull
    public final String getImei() {
        if (!AdUtils.isNullOrBlank(this.imei)) {
            return this.imei;
        }
        this.imei = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("dim");
        if (!AdUtils.isNullOrBlank(this.imei)) {
            return this.imei;
        }
        // When customMade forbids the phone IMEI, its value is returned even when blank, and the
        // phone is never asked.
        if (AdConfig2.customMade != null && !AdConfig2.customMade.isCanUsePhoneIMEI()) {
            this.imei = AdConfig2.customMade.getDevImei();
            if (!AdUtils.isNullOrBlank(this.imei)) {
                AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dim", this.imei);
            }
            return this.imei;
        }
        Context context = AppContextHolder.appContext;
        String str = "";
        String str2 = null;
        try {
            // Reading happens only with READ_PHONE_STATE granted; any exception, such as a
            // SecurityException, leaves str2 null, so the result is "".
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    // From API 26 getImei is tried first, with getMeid when it is empty; older
                    // releases use getDeviceId.
                    if (Build.VERSION.SDK_INT >= 26) {
                        str2 = telephonyManager.getImei();
                        if (TextUtils.isEmpty(str2)) {
                            str2 = telephonyManager.getMeid();
                        }
                    } else {
                        str2 = telephonyManager.getDeviceId();
                    }
                }
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(str2)) {
            str = str2;
        }
        this.imei = str;
        if (!AdUtils.isNullOrBlank(this.imei)) {
            AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dim", this.imei);
        }
        return this.imei;
    }

    /**
     * Unlike getImei and getAndroidId, customMade is checked before the saved "dma" value here.
     */
    @NonNull
    public final String getMacAddress() {
        if (!AdUtils.isNullOrBlank(this.macAddress)) {
            return this.macAddress;
        }
        if (AdConfig2.customMade != null && !AdConfig2.customMade.isCanUsePhoneMacAddress()) {
            this.macAddress = AdConfig2.customMade.getDevMac();
            if (!AdUtils.isNullOrBlank(this.macAddress)) {
                AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dma", this.macAddress);
            }
            return this.macAddress;
        }
        this.macAddress = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("dma");
        if (!AdUtils.isNullOrBlank(this.macAddress)) {
            return this.macAddress;
        }
        String str = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                // Stops at the first wlan0 interface that yields an address, or when interfaces
                // run out; other interfaces are skipped.
                do {
                    if (!networkInterfaces.hasMoreElements()) {
                        break;
                    }
                    NetworkInterface nextElement = networkInterfaces.nextElement();
                    String name = nextElement.getName();
                    if (name != null && name.equals("wlan0")) {
                        byte[] hardwareAddress = nextElement.getHardwareAddress();
                        // A wlan0 with no hardware address ends the scan, and the result becomes
                        // "".
                        if (hardwareAddress == null || hardwareAddress.length == 0) {
                            break;
                        }
                        StringBuilder sb = new StringBuilder();
                        // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A,
                        // 0x1B give "0A:1B:"; the trailing colon is then removed.
                        for (byte b : hardwareAddress) {
                            sb.append(String.format("%02X:", Byte.valueOf(b)));
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        str = sb.toString();
                    }
                } while (str == null);
            } else if (str == null) {
                str = "";
            }
        } catch (Exception e) {
        }
        // A null from a missing interface list, a thrown exception or no wlan0 all end as "".
        this.macAddress = TextUtils.isEmpty(str) ? "" : str;
        if (!AdUtils.isNullOrBlank(this.macAddress)) {
            AdPreferences.getInstance(AppContextHolder.appContext).putDevString("dma", this.macAddress);
        }
        return this.macAddress;
    }

    /**
     * Order: cached field, saved "danid" value, customMade's Android ID, then Settings.Secure; a
     * null system value is turned into "".
     */
    @NonNull
    public final String getAndroidId() {
        if (!AdUtils.isNullOrBlank(this.androidId)) {
            return this.androidId;
        }
        String devString = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("danid");
        this.androidId = devString;
        if (!AdUtils.isNullOrBlank(devString)) {
            return this.androidId;
        }
        if (AdConfig2.customMade != null && !AdConfig2.customMade.isCanUsePhoneAndroidId()) {
            this.androidId = AdConfig2.customMade.getDevAndroidId();
            if (!AdUtils.isNullOrBlank(this.androidId)) {
                AdPreferences.getInstance(AppContextHolder.appContext).putDevString("danid", this.androidId);
            }
            return this.androidId;
        }
        this.androidId = Settings.Secure.getString(AppContextHolder.appContext.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(this.androidId)) {
            this.androidId = "";
        }
        if (!AdUtils.isNullOrBlank(this.androidId)) {
            AdPreferences.getInstance(AppContextHolder.appContext).putDevString("danid", this.androidId);
        }
        return this.androidId;
    }

    /**
     * Takes the first non-blank of IMEI, Android ID and MAC hash. The result is cached even when
     * blank, but that check makes a blank cache look empty, so the lookup reruns.
     */
    @NonNull
    public final String getUniqueId() {
        if (!AdUtils.isNullOrBlank(this.uniqueId)) {
            return this.uniqueId;
        }
        String imei = !AdUtils.isNullOrBlank(getImei()) ? getImei() : !AdUtils.isNullOrBlank(getAndroidId()) ? getAndroidId() : getMacHash();
        this.uniqueId = imei;
        return imei;
    }

    @NonNull
    public final String getQyid() {
        if (!AdUtils.isNullOrBlank(this.qyid)) {
            return this.qyid;
        }
        String id;
        // On the channel isQcChannel picks, customMade supplies the id. Otherwise
        // AdConfig2.devQyid is read once from the saved "dqyid" value while it is still null.
        if (AdConfig2.isQcChannel() && AdConfig2.customMade != null) {
            id = AdConfig2.customMade.getQyid();
        } else {
            if (AdConfig2.devQyid == null) {
                AdConfig2.devQyid = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("dqyid");
            }
            id = AdConfig2.devQyid;
        }
        if (AdUtils.isNullOrBlank(id)) {
            // Fallback order is hash of IMEI, MAC hash, then hash of Android ID; the same getters
            // are called twice, their fields caching non-blank results.
            id = !AdUtils.isNullOrBlank(getImei()) ? StringUtil.md52(getImei()) : !AdUtils.isNullOrBlank(getMacHash()) ? getMacHash() : StringUtil.md52(getAndroidId());
        }
        this.qyid = id;
        return id;
    }

    @NonNull
    public final String getUserAgent() {
        if (!TextUtils.isEmpty(this.userAgent)) {
            return this.userAgent;
        }
        try {
            // The fallback string below is built only if reading the property throws.
            this.userAgent = System.getProperty("http.agent") + " cupidVersion/1.4.1";
        } catch (Exception e) {
            this.userAgent = "Dalvik/2.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + getLocale() + "; " + Build.MODEL.toLowerCase() + ") cupidVersion/1.4.1";
        }
        return this.userAgent;
    }

    /**
     * Lists launcher activities and keys the map by package name, so a package with several
     * launcher activities appears once. Any exception returns the entries gathered so far.
     */
    public static Map<String, InstalledAppInfo> getInstalledApps(Context context, boolean z) {
        HashMap hashMap = new HashMap();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        try {
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
                // System apps are included only when requested
                if (z || (resolveInfo.activityInfo.applicationInfo.flags & 1) != 1) {
                    String str = resolveInfo.activityInfo.applicationInfo.packageName;
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 256);
                    hashMap.put(str, new InstalledAppInfo(str, packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(), String.valueOf(packageInfo.firstInstallTime), String.valueOf(packageInfo.lastUpdateTime), String.valueOf(packageInfo.versionName)));
                }
            }
            return hashMap;
        } catch (Exception e) {
            return hashMap;
        }
    }

    /**
     * Takes comma-separated package names without trimming. For "a.b,c.d" it gives up to two
     * entries. A package that is not installed is skipped with a printed stack trace; other
     * exceptions propagate.
     */
    public static Map<String, InstalledAppInfo> getAppsByPackages(Context context, String str) {
        HashMap hashMap = new HashMap();
        if (str == null || context == null || str.length() == 0) {
            return hashMap;
        }
        String[] split = str.split(",");
        int length = split.length;
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < length; i++) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(split[i], 256);
                hashMap.put(split[i], new InstalledAppInfo(split[i], packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(), String.valueOf(packageInfo.firstInstallTime), String.valueOf(packageInfo.lastUpdateTime), String.valueOf(packageInfo.versionName)));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    /**
     * Trims the name; returns null for a null context, an empty name or any lookup failure.
     */
    public static InstalledAppInfo getAppInfo(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(str.trim(), 256);
            return new InstalledAppInfo(str.trim(), packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(), String.valueOf(packageInfo.firstInstallTime), String.valueOf(packageInfo.lastUpdateTime), String.valueOf(packageInfo.versionName));
        } catch (Exception e) {
            return null;
        }
    }
}

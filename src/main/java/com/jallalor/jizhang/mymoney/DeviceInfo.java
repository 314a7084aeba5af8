/*
 * Collects device and build properties as strings, and returns an empty string when the
 * application context is unset or FileUtils.isUnknownValue rejects a value. getInstance stores the
 * application context once in a volatile static field and returns a lazily created single
 * instance, so the getters rely on getInstance having been called first. Plain Build fields are
 * read again on each call. The unique ID, radio version, carrier ID, Android ID and device ID are
 * read from a PreferenceStore2; when empty, they are computed under a class-level lock and written
 * back so later calls reuse the stored value.
 */
package com.jallalor.jizhang.mymoney;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfo {
    /**
     * Set only through getInstance; while it is null, every getter except getDeviceIdByType
     * returns an empty string.
     */
    public static volatile Context appContext;

    /**
     * Holder idiom: the instance is created when this nested class is first used, which happens on
     * the first getInstance call.
     */
    public static class InstanceHolder {
        public static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    /**
     * Double-checked locking keeps the first caller's application context; later calls with other
     * contexts do not replace it. A null context on the first call throws NullPointerException.
     */
    public static DeviceInfo getInstance(Context context) {
        if (appContext == null) {
            synchronized (DeviceInfo.class) {
                if (appContext == null) {
                    appContext = context.getApplicationContext();
                }
            }
        }

        return InstanceHolder.INSTANCE;
    }

    public DeviceInfo() {
    }

    /**
     * 获取主板名称
     */
    public String getBoard() {
        // Pattern shared by the plain getters: no context gives an empty string, a read exception
        // is printed and leaves the value empty, and a value FileUtils deems unknown is replaced
        // by an empty string.
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.BOARD;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取系统品牌
     */
    public String getBrand() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取设备厂商
     */
    public String getManufacturer() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取系统语言
     */
    public String getLanguage() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = java.util.Locale.getDefault().getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取用于标识设备的唯一 ID，读取后缓存
     */
    public String getUniqueId() {
        if (appContext == null) {
            return "";
        }

        // A second getInstance attempt is made if the first returned null; if both fail, the
        // method returns an empty string.
        PreferenceStore2 preferenceStore = PreferenceStore2.getInstance(appContext, AdConstants3.PREFS_NAME);

        if (preferenceStore == null) {
            preferenceStore = PreferenceStore2.getInstance(appContext, AdConstants3.PREFS_NAME);
        }

        if (preferenceStore == null) {
            return "";
        }

        String did = preferenceStore.getString(Constants2.KEY_UNIQUE_ID);

        // The stored value is read again inside the lock, so two threads that both found it empty
        // do not each generate and save a different random ID.
        if (TextUtils.isEmpty(did)) {
            synchronized (DeviceInfo.class) {
                did = preferenceStore.getString(Constants2.KEY_UNIQUE_ID);
                if (TextUtils.isEmpty(did)) {
                    // A new random UUID is saved only when it is non-empty, so a failed generation
                    // is tried again on the next call.
                    did = FileUtils.randomUuid();

                    if (!TextUtils.isEmpty(did)) {
                        preferenceStore.putString(Constants2.KEY_UNIQUE_ID, did, new String[0]);
                    }
                }
            }
        }

        return did;
    }

    /**
     * 获取设备名称
     */
    public String getDevice() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.DEVICE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取构建显示 ID
     */
    public String getDisplay() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.DISPLAY;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取构建指纹
     */
    public String getFingerprint() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.FINGERPRINT;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取构建主机
     */
    public String getHost() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.HOST;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取构建 ID
     */
    public String getBuildId() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.ID;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取设备型号
     */
    public String getModel() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取产品名称
     */
    public String getProduct() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.PRODUCT;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取 radio 版本，读取后缓存
     */
    public String getRadioVersion() {
        if (appContext == null) {
            return "";
        }

        PreferenceStore2 preferenceStore = PreferenceStore2.getInstance(appContext, AdConstants3.PREFS_NAME);

        if (preferenceStore == null) {
            preferenceStore = PreferenceStore2.getInstance(appContext, AdConstants3.PREFS_NAME);
        }

        String value = preferenceStore.getString(Constants2.KEY_RADIO_VERSION);

        if (TextUtils.isEmpty(value)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(value)) {
                    value = "";
                    String version = "";
                    try {
                        // When AdUtils2.isSdkBelow reports an SDK below ICE_CREAM_SANDWICH_MR1
                        // (API 15), the value comes from the Build.RADIO field; otherwise it comes
                        // from Build.getRadioVersion().
                        if (AdUtils2.isSdkBelow(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
                            version = Build.RADIO;
                        } else {
                            version = Build.getRadioVersion();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!FileUtils.isUnknownValue(version)) {
                        value = version;
                    }

                    // Only a non-empty value is saved, so an unknown radio version is probed again
                    // on every call.
                    if (!TextUtils.isEmpty(value)) {
                        preferenceStore.putString(Constants2.KEY_RADIO_VERSION, value, new String[0]);
                    }
                }
            }
        }

        return value;
    }

    /**
     * Returns the stored carrier ID, or asks FileUtils.getCarrierId for one and stores it when
     * non-empty; a null store gives an empty string.
     */
    public String getCarrierId() {
        if (appContext == null) {
            return "";
        }

        PreferenceStore2 preferenceStore = PreferenceStore2.getInstance(appContext, AdConstants3.PREFS_NAME);

        if (preferenceStore == null) {
            return "";
        }

        String carrierId = preferenceStore.getString(Constants2.KEY_CARRIER_ID);

        if (TextUtils.isEmpty(carrierId)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(carrierId)) {
                    carrierId = FileUtils.getCarrierId(appContext);

                    if (!TextUtils.isEmpty(carrierId)) {
                        preferenceStore.putString(Constants2.KEY_CARRIER_ID, carrierId, new String[0]);
                    }
                }
            }
        }

        return carrierId;
    }

    /**
     * 获取增量版本号
     */
    public String getIncrementalVersion() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.VERSION.INCREMENTAL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取操作系统版本
     */
    public String getReleaseVersion() {
        if (appContext == null) {
            return "";
        }

        String value = "";

        try {
            value = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!FileUtils.isUnknownValue(value)) {
            return value;
        }

        return "";
    }

    /**
     * 获取 Android ID，读取后缓存
     */
    public String getAndroidId() {
        if (appContext == null) {
            return "";
        }

        PreferenceStore2 preferenceStore = PreferenceStore2.getInstance(appContext, AdConstants3.PREFS_NAME);

        if (preferenceStore == null) {
            preferenceStore = PreferenceStore2.getInstance(appContext, AdConstants3.PREFS_NAME);
        }

        if (preferenceStore == null) {
            return "";
        }

        String value = preferenceStore.getString(Constants2.KEY_ANDROID_ID);

        if (TextUtils.isEmpty(value)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(value)) {
                    value = "";
                    if (appContext != null) {
                        String androidId;
                        try {
                            // Any exception during the lookup is printed and treated as an empty
                            // ID, which is then not saved.
                            androidId = Settings.System.getString(
                                    appContext.getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                        } catch (Exception e) {
                            e.printStackTrace();
                            androidId = "";
                        }

                        if (!FileUtils.isUnknownValue(androidId)) {
                            value = androidId;
                        }
                    }

                    if (!TextUtils.isEmpty(value)) {
                        preferenceStore.putString(Constants2.KEY_ANDROID_ID, value, new String[0]);
                    }
                }
            }
        }

        return value;
    }

    /**
     * 按类型获取设备 ID，读取后缓存
     *
     * @param which 类型
     */
    public final String getDeviceIdByType(int which) {
        // which selects the source: 1 uses FileUtils.getImei, 2 an SDK-dependent lookup, 3
        // FileUtils.getImeiList, and any other value saves nothing. All types share one stored
        // key, so the first non-empty value found is returned for every later type.
        String value;

        PreferenceStore2 store = PreferenceStore2.getInstance(appContext, AdConstants3.PREFS_NAME);
        value = store.getString(Constants2.KEY_DEVICE_ID);

        if (TextUtils.isEmpty(value)) {
            synchronized (DeviceInfo.class) {
                if (TextUtils.isEmpty(value)) {
                    if (which == 1) {
                        value = FileUtils.getImei(appContext);
                    } else if (which == 2) {
                        value = "";
                        String deviceId = "";

                        if (appContext != null) {
                            // For type 2: below Lollipop getDeviceIdOrEmpty is used; from Lollipop
                            // up to M, or from M up to Q when READ_PHONE_STATE is granted,
                            // getDualImei is used; otherwise deviceId stays empty.
                            if (AdUtils2.isSdkBelow(Build.VERSION_CODES.LOLLIPOP)) {
                                deviceId = FileUtils.getDeviceIdOrEmpty(appContext);
                            } else if (AdUtils2.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)
                                    && AdUtils2.isSdkBelow(Build.VERSION_CODES.M)
                                    || AdUtils2.isSdkAtLeast(Build.VERSION_CODES.M)
                                    && !AdUtils2.isSdkAtLeast(Build.VERSION_CODES.Q)
                                    && AdUtils2.hasPermission(appContext, Manifest.permission.READ_PHONE_STATE)) {
                                deviceId = FileUtils.getDualImei(appContext);
                            }
                        }

                        if (!FileUtils.isUnknownValue(deviceId)) {
                            value = deviceId;
                        }
                    } else if (which == 3) {
                        value = FileUtils.getImeiList(appContext);
                    }

                    if (!TextUtils.isEmpty(value)) {
                        store.putString(Constants2.KEY_DEVICE_ID, value, new String[0]);
                    }
                }
            }
        }
        return value;
    }

}

/*
 * Holds the string names used by the ad request code, so that a header, body field or signature
 * part written in one place matches where it is read. Several constants are aliases of others, so
 * two names give one key, and changing the target changes both. The arrays hold names that are
 * picked by their position in the array, not by their text.
 */
package com.jallalor.jizhang.mymoney;

/**
 * Names of the fields, headers and signature parts of the ad server requests (FileUtils.postAdRequest,
 * httpPost, AdUtils2.buildReportPayload; a value the payload reads is named as the request map writes
 * it). Any distinct names do; the ad server stand-in reads none of them.
 */
public final class ReportKeys {
    public static final String AD_ID = "X-Ad-Id";
    /**
     * This forward reference compiles because it is qualified by the class name and points at a
     * compile-time constant. The alias takes the target's value, androidId2.
     */
    public static final String ANDROID_ID_KEY = ReportKeys.KEY_ANDROID_ID;
    public static final String ANDROID_VERSION_KEY = "androidVersion";
    /**
     * APP_ID_KEY and AD_ID are the same string, so both names select one entry in any map.
     */
    public static final String APP_ID_KEY = ReportKeys.AD_ID;
    public static final String APP_VERSION_KEY = "appVersion";
    public static final String BOOTLOADER_KEY = "bootloader";
    public static final String BRAND_KEY = ReportKeys.KEY_BRAND;
    public static final String COUNTRY_KEY = "country";
    public static final String CPU_INFO_KEY = ReportKeys.KEY_CPU_ABI;
    public static final String DEVICE_ID_KEY = "deviceId";
    public static final String DPI_KEY = "dpi";
    public static final String HEADER_SIGN = "X-Sign";
    public static final String HEADER_SIGNATURE = "X-Signature";
    public static final String HEADER_TOKEN = "X-Token";
    public static final String HEADER_VERSION = "X-Version";
    public static final String KEY_ANDROID_ID = "androidId2";
    public static final String KEY_BOARD = "board";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_BUILD_ID = "buildId";
    public static final String KEY_BUILD_TAGS = "buildTags";
    public static final String KEY_BUILD_TIME = "buildTime";
    public static final String KEY_BUILD_TYPE = "buildType";
    public static final String KEY_CPU_ABI = "cpuAbi";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_DISPLAY = "display";
    public static final String KEY_EXTRA_DATA = "extraData";
    public static final String KEY_EXTRA_TYPE = "extraType";
    public static final String KEY_EXTRA_VALUE = "extraValue";
    public static final String KEY_FINGERPRINT = "fingerprint";
    public static final String KEY_HARDWARE = "hardware";
    public static final String KEY_HOST = "host";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_MAC = "mac";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_MODEL = "model";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_PRODUCT = "product";
    public static final String KEY_SDK_INT = "sdkInt";
    public static final String LANGUAGE_KEY = ReportKeys.KEY_LANGUAGE;
    public static final String LINUX_VERSION_KEY = "linuxVersion";
    public static final String LOCALE_KEY = "locale";
    public static final String MAC_ADDRESS_KEY = ReportKeys.KEY_MAC;
    public static final String NETWORK_TYPE_KEY = "networkType";
    public static final String NONCE = "nonce";
    public static final String OPTIONAL_KEY = "optional";
    public static final String OS_VERSION_KEY = "osVersion";
    public static final String PACKAGE_KEY = "package";
    public static final String PACKAGE_NAME = "packageName";
    /**
     * PACKAGE_NAME_KEY is the same string as PACKAGE_NAME, while PACKAGE_KEY is a separate entry.
     */
    public static final String PACKAGE_NAME_KEY = ReportKeys.PACKAGE_NAME;
    public static final String PLATFORM_KEY = "platform";
    public static final String RANDOM_DIGIT = "randomDigit";
    public static final String RANDOM_NUMBER = "X-Random";
    public static final String RANDOM_PERCENT = "randomPercent";
    public static final String REQUEST_ID = "X-Request-Id";
    public static final String REQUEST_SUB_TYPE = "requestSubType";
    public static final String REQUEST_TYPE = "X-Request-Type";
    public static final String ROOTED_KEY = "rooted";
    public static final String ROTATION_KEY = "rotation";
    public static final String SCREEN_DENSITY_KEY = "screenDensity";
    public static final String SCREEN_RESOLUTION_KEY = "screenResolution";
    public static final String SDK_VERSION_KEY = ReportKeys.KEY_SDK_INT;
    public static final String SECOND_OPTIONAL_KEY = "secondOptional";
    public static final String SIGNATURE = "signature";
    public static final String SYSTEM_NAME_KEY = "systemName";
    public static final String THIRD_OPTIONAL_KEY = "thirdOptional";
    public static final String TIMESTAMP = "X-Timestamp";
    /**
     * The three timestamp names are all different: TIMESTAMP is the X- form, while TIMESTAMP_KEY
     * and TIMESTAMP_PARAM are separate lowercase entries, so they never share a slot.
     */
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String TIMESTAMP_PARAM = "timestamp2";
    public static final String TOKEN_KEY = "token";
    public static final String TOTAL_RAM_KEY = "totalRam";
    public static final String TOTAL_ROM_KEY = "totalRom";
    /**
     * TYPE_KEY is an alias of REQUEST_TYPE, so its value is X-Request-Type and not a lowercase
     * field name.
     */
    public static final String TYPE_KEY = ReportKeys.REQUEST_TYPE;
    public static final String VERSION_PARAM = "version";
    /**
     * Unlike the names above, SIGN_SALT is not paired with a field. Changing it changes whatever
     * is derived from it on every request.
     */
    public static final String SIGN_SALT = "adsdk-sign";
    /**
     * PAYLOAD_KEYS runs from p0 to p34, which is 35 slots. Index i gives p followed by i, so index
     * 7 gives p7, and any index past 34 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] PAYLOAD_KEYS = {"p0", "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10", "p11", "p12", "p13", "p14", "p15", "p16", "p17", "p18", "p19", "p20", "p21", "p22", "p23", "p24", "p25", "p26", "p27", "p28", "p29", "p30", "p31", "p32", "p33", "p34"};
    /**
     * FLAG_KEYS has 18 entries, f0 to f17.
     */
    public static final String[] FLAG_KEYS = {"f0", "f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "f10", "f11", "f12", "f13", "f14", "f15", "f16", "f17"};
    /**
     * SIGN_KEYS and SIGN_NAMES both have 11 entries, s0 to s10 and sn0 to sn10, so one index is
     * valid in both.
     */
    public static final String[] SIGN_KEYS = {"s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s9", "s10"};
    /**
     * SIGN_PREFIXES has 6 entries, TOKEN_KEYS has 7 and COMMON_KEYS has 6.
     */
    public static final String[] SIGN_PREFIXES = {"sp0", "sp1", "sp2", "sp3", "sp4", "sp5"};
    public static final String[] TOKEN_KEYS = {"t0", "t1", "t2", "t3", "t4", "t5", "t6"};
    public static final String[] COMMON_KEYS = {"c0", "c1", "c2", "c3", "c4", "c5"};
    public static final String[] SIGN_NAMES = {"sn0", "sn1", "sn2", "sn3", "sn4", "sn5", "sn6", "sn7", "sn8", "sn9", "sn10"};

    /**
     * The private constructor stops the class from being instantiated, because it only holds
     * constants.
     */
    private ReportKeys() {
    }
}

/*
 * Holds process-wide ad settings as mutable static fields and works out a few values from them
 * when asked. The OAID and location come from customMade once it has been set; until then the
 * getters return null or an empty string. getDmuUrl resolves the dmu endpoint lazily and writes it
 * back to the static field, so later calls reuse the first non-blank result unless dmuUrl is
 * reassigned.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdConfig2 {

    public static String resourceUrl = "http://resource.cupid.iqiyi.com/app?";

    public static String msgUrl = "https://msga.cupid.iqiyi.com/mcp2.gif";

    /**
     * While this is null, getOaid returns null and both coordinate getters return "".
     */
    public static QyCustomMade customMade;

    public static String mixerUrl;

    public static String dmuUrl;

    public static int[] sizes;

    public static int adType;

    public static String ext;

    public static String pid;

    public static String deviceId;

    public static int sdkVersion;

    public static String sessionId;

    public static String userAgent;

    public static boolean enabled = true;

    public static boolean debugEnabled = true;

    public static String ua;

    public static String channelId;

    public static String devQyid;

    public static boolean checkDisableFile = true;

    @Nullable
    public static String getOaid() {
        String oaid = customMade != null ? customMade.getOaid() : null;
        return oaid;
    }

    public static String getDmuUrl() {
        if (!AdUtils.isNullOrBlank(dmuUrl)) {
            return dmuUrl;
        }
        // Lookup order is an already set non-blank field, then the stored "dmu" dev string, then
        // the built-in default, and each result is cached in dmuUrl. This step needs
        // AppContextHolder.appContext to be set.
        dmuUrl = AdPreferences.getInstance(AppContextHolder.appContext).getDevString("dmu");
        if (!AdUtils.isNullOrBlank(dmuUrl)) {
            return dmuUrl;
        }
        dmuUrl = "https://t7z.cupid.iqiyi.com/mixer";
        return dmuUrl;
    }

    public static String getLatitude() {
        String latitude = "";
        if (AdConfig2.customMade != null) {
            QyLocation location = AdConfig2.customMade.getQyLocation();
            if (location != null) {
                // Concatenating with "" turns the coordinate into its String form, and a missing
                // location leaves "".
                latitude = location.mLatitude + "";
            }
        }
        return latitude;
    }

    public static String getLongitude() {
        String longitude = "";
        if (AdConfig2.customMade != null) {
            QyLocation location = AdConfig2.customMade.getQyLocation();
            if (location != null) {
                longitude = location.mLongitude + "";
            }
        }
        return longitude;
    }

    public static boolean isQcChannel() {
        // True only for a non-empty channelId that starts with "qc_", so null and "" both give
        // false.
        return !TextUtils.isEmpty(channelId) && channelId.startsWith("qc_");
    }


}

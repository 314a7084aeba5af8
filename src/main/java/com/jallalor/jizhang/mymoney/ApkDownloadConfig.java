/*
 * A download is described by a Builder, filled directly or from an ad's tunnel JSON. build copies
 * each builder field into a new config. fileSize has no builder field, so a built config starts at
 * 0 until fileSize is set on the config itself.
 */
package com.jallalor.jizhang.mymoney;

import org.json.JSONObject;

/**
 * One ad APK download: what to fetch, where it goes, its progress and its stored record. The
 * download key is the APK's package name.
 */
public final class ApkDownloadConfig {
    public String downloadUrl;
    public String apkName;
    public String appName;
    public String fileName;
    public String tunnelData;
    public String createTime;
    public String downloadPackageName;
    public String downloadDeepLink;
    public int status;
    public int realDownloadType;
    public int dbEventType;
    public int firstDownloadType;
    public int downloadToolType;
    public long downloadLength;
    public long fileSize;

    /**
     * The package name is the key, so two configs for the same package share one key.
     */
    public final String getDownloadKey() {
        return apkName;
    }

    public final String getUrl() {
        return downloadUrl;
    }

    // The stored file name, or the package name with ".apk" until one is stored.
    public final String getFileName() {
        if (!AdUtils.isNullOrBlank(fileName)) {
            return fileName;
        }
        // For example, apkName "com.demo.app" with no stored name gives "com.demo.app.apk".
        return apkName + ".apk";
    }

    public final String describe() {
        // Only the name, URL and three state fields go into the text. File name, sizes, tunnel
        // data and deep link are left out.
        return "ApkDownloadConfig{apkName=" + apkName + ", downloadUrl=" + downloadUrl + ", status=" + status
                + ", realDownloadType=" + realDownloadType + ", dbEventType=" + dbEventType + "}";
    }

    public static final class Builder {
        public String downloadUrl;
        public String apkName;
        public String appName;
        public String fileName;
        public String tunnelData;
        public String createTime;
        public String downloadPackageName;
        public String downloadDeepLink;
        public int status;
        public int realDownloadType;
        public int dbEventType;
        public int firstDownloadType;
        public int downloadToolType;
        public long downloadLength;

        // Reads the download fields of an ad's tunnel data (AdInfo.getAdTunnelData) and keeps
        // the tunnel data itself.
        public final Builder parseJson(String json) {
            // tunnelData is stored before the blank check, so even a blank input is kept as given.
            tunnelData = json;
            if (AdUtils.isNullOrBlank(json)) {
                return this;
            }
            try {
                JSONObject object = new JSONObject(json);
                // Each opt call falls back to the builder's current value, so a key missing from
                // the JSON leaves an earlier setting in place. For example, JSON without
                // downloadToolType keeps the value set before parseJson.
                downloadToolType = object.optInt("downloadToolType", downloadToolType);
                firstDownloadType = object.optInt("firstDownloadType", firstDownloadType);
                downloadPackageName = object.optString("downloadPackageName", downloadPackageName);
                downloadDeepLink = object.optString("downloadDeepLink", downloadDeepLink);
            } catch (Exception e) {
                Logger2.error("ssp_download", "parseJson: ", e);
            }
            return this;
        }

        public final ApkDownloadConfig build() {
            ApkDownloadConfig config = new ApkDownloadConfig();
            config.downloadUrl = downloadUrl;
            config.apkName = apkName;
            config.appName = appName;
            config.fileName = fileName;
            config.tunnelData = tunnelData;
            config.createTime = createTime;
            config.downloadPackageName = downloadPackageName;
            config.downloadDeepLink = downloadDeepLink;
            config.status = status;
            config.realDownloadType = realDownloadType;
            config.dbEventType = dbEventType;
            config.firstDownloadType = firstDownloadType;
            config.downloadToolType = downloadToolType;
            config.downloadLength = downloadLength;
            return config;
        }
    }
}

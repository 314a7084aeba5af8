/*
 * Decides whether a deep link can be opened through an installed app, then opens it. load packs
 * the deep link into the result's type and the target package into its message, and handleResult
 * passes both unchanged to AdUtils.openDeepLink.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 检查apk是否安装
 */
public final class PackageInfoChecker extends AbstractDownloadHandler {

    public PackageInfoChecker(int adType) {
        super(adType);
    }

    @NonNull
    @Override
    public final RequestCallback2.LoadResult load(ApkDownloadConfig config) {
        RequestCallback2.LoadResult result = new RequestCallback2.LoadResult();
        result.type = config.downloadDeepLink;
        // A blank download package name falls back to a fixed default package name.
        result.message = AdUtils.isNullOrBlank(config.downloadPackageName) ? "com.baidu.searchbox" : config.downloadPackageName;
        // Success requires both a non-empty deep link and an installed target package. An empty
        // link fails even when the package is present.
        result.success = !TextUtils.isEmpty(result.type) && AdUtils.isPackageInstalled(result.message);
        return result;
    }

    @Override
    public final boolean handleResult(RequestCallback2.LoadResult result) {
        // The same result fields filled by load are used here: type as the link and message as the
        // package.
        return AdUtils.openDeepLink(this.context, result.type, result.message);
    }
}

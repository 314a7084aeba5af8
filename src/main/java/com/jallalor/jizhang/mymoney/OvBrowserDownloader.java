/*
 * Opens an APK download URL in a browser chosen from the installed packages instead of fetching
 * the file itself. load picks a browser package from the RomDetector result and packs it, with the
 * URL, into a LoadResult. handleResult then fires a VIEW intent for that URL aimed at the chosen
 * package. The LoadResult fields are reused for this: message carries the package name and adId
 * carries the URL.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Iterator;

public final class OvBrowserDownloader extends AbstractDownloadHandler {

    /**
     * These packages are checked in this order when RomDetector reports 3, and the first installed
     * one is used.
     */
    public static String[] browserPackages = {"com.android.browser", "com.coloros.browser", "com.heytap.browser"};

    public OvBrowserDownloader(int i) {
        super(i);
    }

    @Override
    @NonNull
    public final RequestCallback2.LoadResult load(ApkDownloadConfig apkDownloadConfig) {
        String url;
        RequestCallback2.LoadResult loadResult = new RequestCallback2.LoadResult();
        if (RomDetector.detectRom() == 3) {
            url = null;
            Iterator iterator = Arrays.asList(browserPackages).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    if (AdUtils.isPackageInstalled(str)) {
                        url = str;
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            // For any other result, only the single fixed package is checked, and only when
            // RomDetector reports 2; otherwise url stays null.
            url = RomDetector.detectRom() == 2 && AdUtils.isPackageInstalled("com.vivo.browser") ? "com.vivo.browser" : null;
        }
        loadResult.message = url;
        loadResult.adId = apkDownloadConfig.downloadUrl;
        // Success needs both a package and a URL. For example, if none of the listed browsers is
        // installed, url stays null and success is false even though a download URL is present.
        boolean z = (TextUtils.isEmpty(url) || TextUtils.isEmpty(loadResult.adId)) ? false : true;
        loadResult.success = z;
        return loadResult;
    }

    @Override
    public final boolean handleResult(RequestCallback2.LoadResult loadResult) {
        Context context = this.context;
        String str = loadResult.adId;
        String str2 = loadResult.message;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(str));
            // Extra launch flags are added only when the context is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
                intent.addFlags(134217728);
            }
            // Result 2 targets an explicit activity class inside the chosen package. Result 3 only
            // restricts the intent to the package. Any other result leaves the intent
            // unrestricted.
            if (RomDetector.detectRom() == 2) {
                intent.setClassName(str2, "com.vivo.browser.BrowserActivity");
            } else if (RomDetector.detectRom() == 3) {
                intent.setPackage(str2);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.error("ssp_download", "download by ov browser fail!", e);
            return false;
        }
    }
}

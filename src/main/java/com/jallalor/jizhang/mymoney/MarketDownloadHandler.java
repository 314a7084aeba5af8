package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class MarketDownloadHandler extends AbstractDownloadHandler {
    public MarketDownloadHandler(int i) {
        super(i);
    }

    @Override
    @NonNull
    public final RequestCallback2.LoadResult load(ApkDownloadConfig config) {
        RequestCallback2.LoadResult loadResult = new RequestCallback2.LoadResult();
        String launcherMarket = null;

        // ROM codes 1 to 4 each select a store package; any other code leaves launcherMarket null.
        int rom = RomDetector.detectRom();
        if (rom == 2) {
            launcherMarket = "com.bbk.appstore";
        } else if (rom == 3) {
            // SDK_INT 29 is Android 10, so Android 10 and later get the second package.
            launcherMarket = Build.VERSION.SDK_INT < 29 ? "com.oppo.market" : "com.heytap.market";
        } else if (rom == 1) {
            launcherMarket = "com.huawei.appmarket";
        } else if (rom == 4) {
            launcherMarket = "com.xiaomi.market";
        }


        loadResult.message = launcherMarket;
        // apkName becomes the id in the details URI that handleResult builds.
        String appInfoLink = config.apkName;
        loadResult.url = appInfoLink;
        loadResult.success = !TextUtils.isEmpty(appInfoLink) && AdUtils.isPackageInstalled(launcherMarket);
        return loadResult;
    }

    @Override
    public final boolean handleResult(RequestCallback2.LoadResult loadResult) {
        Context context = this.context;
        String launcherMarket = loadResult.message;
        String url = loadResult.url;

        boolean z;
        try {
            // The id is appended as-is, with no encoding.
            Uri parse = Uri.parse("market://details?id=" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent goes only to the chosen store; if no activity there handles it,
            // startActivity throws and false is returned.
            intent.setPackage(launcherMarket);
            context.startActivity(intent);

            RomDetector.detectRom();
            z = true;
        } catch (Exception e) {
            Logger2.log("ssp_download", "launcherMarket: ", e);
            z = false;
        }
        return z;
    }
}

/*
 * Click handler for the update screen's download button. It hides the close button and download
 * row and shows the retry row. On the first click it checks for an APK already cached under the
 * package name, against the expected MD5. Depending on the check result it downloads, installs or
 * closes the update. Once the flag downloadCancelled is set, later clicks skip the check and
 * download directly.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jallalor.jizhang.mymoney.ui.ac.AppUpdateActivity;

import java.io.File;

/**
 * 更新下载点击监听器
 * 功能：处理下载/重新下载按钮点击,检查已下载APK并执行相应操作
 */
public class UpdateDownloadClickListener implements View.OnClickListener {
    public final AppUpdateActivity activity;
    public final LinearLayout downloadLayout;
    public final LinearLayout retryLayout;
    public final Activity context;
    public final String downloadUrl;

    public UpdateDownloadClickListener(
            AppUpdateActivity activity,
            LinearLayout downloadLayout,
            LinearLayout retryLayout,
            Activity context,
            String downloadUrl
    ) {
        this.activity = activity;
        this.downloadLayout = downloadLayout;
        this.retryLayout = retryLayout;
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        // The layout changes come first and happen on every click, whichever branch follows.
        if (activity.closeButton != null) {
            SystemUtils.makeInvisible(activity.closeButton);
        }
        if (downloadLayout != null) {
            SystemUtils.makeGone(downloadLayout);
        }
        if (retryLayout != null) {
            SystemUtils.makeVisible(retryLayout);
        }
        // After the first click this flag is true, so each further click starts a fresh download.
        if (activity.downloadCancelled) {
            AppUpdateActivity.startDownload(activity, context, downloadUrl);
            return;
        }
        String apkDir = AppUtils2.getCacheDirPath(context);
        // The file name is the package name plus the separator and APK extension, looked up in the
        // cache directory.
        String fileName = context.getPackageName() + ErrorMessages.SEPARATOR + ErrorMessages.APK_EXTENSION;
        File cachedApk = new File(apkDir, fileName);
        int status = ApkChecker.check(context, cachedApk, activity.expectedMd5);
        // The flag is set before acting on the status, so the check runs only once even if install
        // or download fails.
        activity.downloadCancelled = true;
        // Status 1 downloads, 2 installs the cached file, and 3 closes the update. Any other value
        // leaves only the layout changes.
        if (status == 1) {
            AppUpdateActivity.startDownload(activity, context, downloadUrl);
        } else if (status == 2) {
            activity.downloadedPath = cachedApk.getAbsolutePath();
            // If the path comes back empty, it downloads instead of installing.
            if (TextUtils.isEmpty(activity.downloadedPath)) {
                AppUpdateActivity.startDownload(activity, context, downloadUrl);
            } else {
                activity.installDownloadedApk(activity.downloadedPath);
            }
        } else if (status == 3) {
            AppUpdateActivity.closeUpdate(activity);
        }
    }
}

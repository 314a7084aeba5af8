/*
 * Broadcast receiver for package added and removed intents that keeps download records and the
 * AppScanner's app maps in step with installs. On an install it looks up the download record for
 * the package, reports an installed event, drops the matching download task and notifies the
 * download manager's listeners. During a scan it then adds the app to the scanner's installed map.
 * On a removal during a scan it moves the app from the installed map to the uninstalled map. Both
 * paths hand follow-up work to the scanner's executor.
 */
package com.norvabex.sspsdk.ssp.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.AdEvent;
import com.jallalor.jizhang.mymoney.AdEventDispatcher;
import com.jallalor.jizhang.mymoney.AdUtils;
import com.jallalor.jizhang.mymoney.ApkDownloadConfig;
import com.jallalor.jizhang.mymoney.AppScanner;
import com.jallalor.jizhang.mymoney.DeviceInfo4;
import com.jallalor.jizhang.mymoney.DisplayConfig;
import com.jallalor.jizhang.mymoney.DownloadHelper;
import com.jallalor.jizhang.mymoney.DownloadManager;
import com.jallalor.jizhang.mymoney.DownloadManager.InstallListener;
import com.jallalor.jizhang.mymoney.DownloadRecordDao;
import com.jallalor.jizhang.mymoney.Logger2;
import com.jallalor.jizhang.mymoney.ExtraKey;
import com.jallalor.jizhang.mymoney.InstalledAppInfo;
import com.jallalor.jizhang.mymoney.ReloadRunnable;
import com.jallalor.jizhang.mymoney.StepRunnable;

import java.util.HashMap;
import java.util.Map;

public final class InstallReceiver extends BroadcastReceiver {
    // 安装回调
    public InstallCallback callback;

    public interface InstallCallback {

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String actionPkgAdded = "android.intent.action.PACKAGE_ADDED";
        String actionPkgRemoved = "android.intent.action.PACKAGE_REMOVED";
        String action = intent.getAction();

        if (!(actionPkgAdded.equals(action) || actionPkgRemoved.equals(action))) {
            return;
        }

        final Uri uri = intent.getData();
        if (uri == null || this.callback == null) {
            return;
        }

        // Package intents carry the package as the data URI, whose scheme-specific part is the
        // package name.
        final String packageName = uri.getSchemeSpecificPart();

        // 安装、卸载监听
        final InstallListener listener = (InstallListener) this.callback;
        Logger2.log("ssp_download", "registerInstallReceiver: ", packageName, ",action:", action);
        if (actionPkgAdded.equals(action)) {
            ApkDownloadConfig record = DownloadRecordDao.queryRecord(packageName);
            // Built before the branch so both the record and the no-record case notify with the
            // same config titled by the package name.
            DisplayConfig config = new DisplayConfig(7, 0.0F);
            config.title = packageName;
            if (record != null) {
                String downloadKey = record.getDownloadKey();
                int dbEventType = record.dbEventType;
                // For event types 0 and 5 with the last-click switch off, the install is ignored:
                // the record stays, nothing is reported and the scanner is not updated.
                if ((dbEventType == 0 || dbEventType == 5)
                    && !AdUtils.isLastClickSwitchOn()) {
                    return;
                }
                // The record is deleted before reporting, so a repeated broadcast for the same
                // package takes the no-record branch.
                DownloadRecordDao.deleteRecord(downloadKey);

                // 安装完成上报
                Map<ExtraKey, Object> extra = new HashMap<>();
                extra.put(ExtraKey.KEY_DOWNLOAD_TYPE, record.realDownloadType);
                extra.put(ExtraKey.KEY_INSTALL_EVENT_TYPE, record.dbEventType);
                AdEventDispatcher.getInstance().reportDownloadEvent(
                        record.getDownloadKey(), record.tunnelData,
                        AdEvent.AD_EVENT_INSTALLED, extra);

                // The task map is keyed by the download key, not by the package name.
                DownloadHelper task = listener.manager.tasks.get(downloadKey);
                if (task != null) {
                    // 设置下载任务的下载状态为安装完成
                    task.downloadTask.status = 3;
                }
                listener.manager.tasks.remove(downloadKey);
                // Listeners are notified with the download key when a record exists and with the
                // package name otherwise.
                DownloadManager.notifyListeners(listener.manager, downloadKey, config);
            } else {
                DownloadManager.notifyListeners(listener.manager, packageName, config);
            }
            AppScanner scaner = AppScanner.getInstance();
            // The scanner map is only updated during a scan, and only for packages it does not
            // hold yet. A null InstalledAppInfo skips the reload.
            if (scaner.context != null && scaner.scanning.get()
                    && !scaner.getInstalledApps().keySet().contains(packageName)) {
                InstalledAppInfo info = DeviceInfo4.getAppInfo(scaner.context, packageName);
                if (info == null) {
                    return;
                }
                if (!TextUtils.isEmpty(packageName)) {
                    // Writes go under the scanner's write lock, the same lock used for removals
                    // below.
                    scaner.lock.writeLock().lock();
                    scaner.installedApps.put(packageName, info);
                    scaner.lock.writeLock().unlock();
                }

                scaner.getExecutor().execute(new ReloadRunnable(scaner));
            }
        } else if (actionPkgRemoved.equals(action)) {
            AppScanner scaner = AppScanner.getInstance();
            // Removals are only tracked while a scan is running, and not when the package is being replaced.
            if (!scaner.scanning.get() || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            scaner.lock.writeLock().lock();
            InstalledAppInfo pkg = scaner.installedApps.remove(packageName);
            scaner.lock.writeLock().unlock();
            if (pkg == null) {
                return;
            }
            // Marks the entry as uninstalled and stamps it with the current time in milliseconds
            // as a string.
            pkg.uninstalled = "1";
            pkg.updateTime = System.currentTimeMillis() + "";
            Map<String, InstalledAppInfo> uninstalledApp = scaner.getUninstalledApps();
            // Keyed by the package name stored in the InstalledAppInfo, not by the one from the URI.
            uninstalledApp.put(pkg.packageName, pkg);
            scaner.getExecutor().execute(new StepRunnable(scaner));
        }
    }
}

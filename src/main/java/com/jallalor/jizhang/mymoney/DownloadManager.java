/*
 * Singleton that tracks APK download tasks by download key, along with the progress listeners
 * waiting on each key. Its constructor registers an InstallReceiver for package added and removed
 * broadcasts. It also reads saved download records on the IO scheduler and reports an installed
 * event for recorded packages that are now installed. addApkDownloadTask asks handlers from
 * SspSdkUtils in turn and stops at the first one that accepts the config; DownloadStarter is such
 * a handler and stores a DownloadHelper in tasks. addListener registers weak listeners and returns
 * a status and percent; notifyListeners and removeListener walk the same lists under the lock
 * object.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ssp.install.InstallReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    public interface ProgressListener {
        void onProgress(DisplayConfig displayConfig);
    }

    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly built manager.
     */
    public static volatile DownloadManager instance;

    /**
     * Maps a download key to weak references to its listeners, so registering does not keep a
     * listener reachable. Cleared references are pruned in notifyListeners. Every access to this
     * map happens inside synchronized(lock).
     */
    public final Map<String, List<WeakReference<ProgressListener>>> listeners = new HashMap<>();

    /**
     * A zero-length array used only as the monitor guarding listeners.
     */
    public final int[] lock = new int[0];

    /**
     * Holds the live helpers by download key. DownloadStarter.canLoad writes to it and addListener
     * reads it without holding lock, which is why it is a concurrent map.
     */
    public final Map<String, DownloadHelper> tasks;

    /**
     * The constructor hands this callback to the InstallReceiver it registers.
     */
    public final InstallReceiver.InstallCallback installListener = new InstallListener(this);

    /**
     * Tells InstallReceiver which manager's tasks and listeners a package broadcast updates.
     */
    public static final class InstallListener implements InstallReceiver.InstallCallback {
        public final DownloadManager manager;

        public InstallListener(DownloadManager manager) {
            this.manager = manager;
        }
    }

    public DownloadManager() {
        tasks = new ConcurrentHashMap<>();
        // The returned DAO is discarded, so this call matters only for whatever getInstance sets
        // up with the application context.
        DownloadRecordDao.getInstance(AppContextHolder.appContext);
        InstallReceiver installReceiver = new InstallReceiver();
        installReceiver.callback = installListener;
        // If registration fails, the error is logged and the manager is still built, but package
        // broadcasts will not reach it.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, and an IntentFilter without this data
            // scheme would not match them.
            intentFilter.addDataScheme("package");
            AppContextHolder.appContext.registerReceiver(installReceiver, intentFilter);
        } catch (Exception ex) {
            Logger2.error("ssp_receiver", "register install re ex:", ex);
        }
        // Scans saved download records off the constructor's path and reports installs that
        // happened since the records were written.
        AdUtils.IoSchedulerHolder.instance.execute(new Runnable() {
            @Override
            public final void run() {
                ArrayList list = new ArrayList();
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                if (databaseManager != null) {
                    SQLiteDatabase db = databaseManager.openDatabase();
                    if (db != null) {
                        try {
                            // Each row of table A becomes one ApkDownloadConfig. Column d is
                            // stored as tunnelData and is also fed to parseJson.
                            Cursor cursor = db.rawQuery("select * from A", null);
                            while (cursor.moveToNext()) {
                                ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                                builder.downloadUrl = cursor.getString(cursor.getColumnIndex("b"));
                                builder.tunnelData = cursor.getString(cursor.getColumnIndex("d"));
                                builder.appName = cursor.getString(cursor.getColumnIndex("e"));
                                builder.fileName = cursor.getString(cursor.getColumnIndex("c"));
                                builder.createTime = cursor.getString(cursor.getColumnIndex("c_time"));
                                builder.status = cursor.getInt(cursor.getColumnIndex("f"));
                                builder.parseJson(cursor.getString(cursor.getColumnIndex("d")));
                                builder.downloadLength = cursor.getInt(cursor.getColumnIndex("j"));
                                builder.apkName = cursor.getString(cursor.getColumnIndex("a"));
                                builder.realDownloadType = cursor.getInt(cursor.getColumnIndex("k"));
                                builder.dbEventType = cursor.getInt(cursor.getColumnIndex("i"));
                                ApkDownloadConfig config = builder.build();
                                list.add(config);
                                config.describe();
                            }
                            cursor.close();
                        } catch (Exception ex) {
                            Logger2.error("", "ssp_downloader", ex);
                        }
                        finally {
                            // The database is released whether or not the query threw.
                            databaseManager.closeDatabase();
                        }
                    }
                }

                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ApkDownloadConfig config = (ApkDownloadConfig) iterator.next();
                    String apkName = config.apkName;
                    int realType = config.realDownloadType;
                    if (AdUtils.isPackageInstalled(apkName)) {
                        int dbEvent = config.dbEventType;
                        // && binds tighter than ||, so the condition reads (dbEvent is neither 0
                        // nor 5) or the last-click switch is on. For example, dbEvent 9, as set by
                        // addApkDownloadTask, always reports, while dbEvent 5 reports only when
                        // the switch is on.
                        if (dbEvent != 0 && dbEvent != 5 || AdUtils.isLastClickSwitchOn()) {
                            // The record is deleted before the event is reported, so a later scan
                            // no longer finds this package.
                            DownloadRecordDao.deleteRecord(apkName);
                            Map<ExtraKey, Object> params = new HashMap<>();
                            params.put(ExtraKey.KEY_DOWNLOAD_TYPE, realType);
                            params.put(ExtraKey.KEY_INSTALL_EVENT_TYPE, dbEvent);
                            AdEventDispatcher.getInstance();
                            String key = config.getDownloadKey();
                            String tunnelData = config.tunnelData;
                            AdEvent event = AdEvent.AD_EVENT_INSTALLED;
                            AdEventDispatcher.reportDownloadEvent(key, tunnelData, event, params);
                        }
                    }
                }
            }
        });
    }

    /**
     * Double-checked locking: the outer null check skips the monitor once the instance exists.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 6 for a blank key, 7 if the package is already installed, 1 if a handler accepts the
     * config and 6 if none does. It uses getInstance only through the handlers, not directly.
     */
    public static int addApkDownloadTask(@NonNull ApkDownloadConfig config) {
        Logger2.debug("ssp_download", "addApkDownloadTask: ", config.downloadUrl);
        String downloadKey = config.getDownloadKey();

        if (AdUtils.isNullOrBlank(downloadKey)) {
            return 6;
        }
        String apkName = config.apkName;
        if (AdUtils.isPackageInstalled(apkName)) {
            return 7;
        }
        // dbEventType is set to 9 before any handler sees the config.
        config.dbEventType = 9;
        int firstDownloadType = config.firstDownloadType;
        int downloadToolType = config.downloadToolType;
        // Insertion order is the try order: the first-download handler, then the tool handler,
        // then the type-0 fallback. A handler equal to one already in the set is not added again.
        HashSet<RequestCallback2> handlers = new LinkedHashSet<>();

        Context context = AppContextHolder.appContext;
        // With no application context the set stays empty, so the method returns 6.
        if (context != null) {
            RequestCallback2 handler;
            // Types below 3 get no dedicated handler. For example, firstDownloadType 4 and
            // downloadToolType 1 produce the handlers for 4 and 0.
            if (firstDownloadType >= 3) {
                handler = SspSdkUtils.createActionHandler(firstDownloadType);
                handlers.add(handler);
            }
            if (downloadToolType >= 3) {
                handler = SspSdkUtils.createActionHandler(downloadToolType);
                handlers.add(handler);
            }
            handlers.add(SspSdkUtils.createActionHandler(0));
        }

        boolean result = false;
        for (RequestCallback2 handler : handlers) {
            // The loop stops at the first handler whose canLoad returns true; later handlers are
            // not asked.
            if (handler.canLoad(config)) {
                result = true;
                break;
            }
        }
        return result ? 1 : 6;
    }

    /**
     * Calls onProgress on every live listener for the key while holding lock, and removes
     * references whose listener has been collected. A key with no list does nothing.
     */
    public static void notifyListeners(DownloadManager manager, String key, DisplayConfig config) {
        synchronized (manager.lock) {
            List<WeakReference<ProgressListener>> listenerRefs = manager.listeners.get(key);
            if (listenerRefs == null || listenerRefs.isEmpty()) {
                Map<String, List<WeakReference<ProgressListener>>> listeners = manager.listeners;
                int size = listeners.size();
                return;
            }
            Iterator<WeakReference<ProgressListener>> iterator = listenerRefs.iterator();
            while (iterator.hasNext()) {
                WeakReference<ProgressListener> listenerRef = iterator.next();
                listenerRef.hashCode();
                ProgressListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onProgress(config);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Removes only the first reference whose referent is the same object as progressListener.
     * Passing null removes the first already-cleared reference.
     */
    public final void removeListener(@NonNull ApkDownloadConfig config, ProgressListener progressListener) {
        if (config == null) {
            return;
        }
        String key = config.getDownloadKey();
        if (AdUtils.isNullOrBlank(key)) {
            return;
        }
        synchronized (lock) {
            List<WeakReference<ProgressListener>> listeners = this.listeners.get(key);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            Iterator<WeakReference<ProgressListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ProgressListener> listener = iterator.next();
                if (listener.get() == progressListener) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Registers the listener and returns the current state for the key. The checks run in this
     * order: a null config returns null, a blank key returns status 6, and an installed key
     * returns 7 without registering. Otherwise the listener is added and the state comes from a
     * live task, then a stored record, then the default (0, 0).
     */
    public final DisplayConfig addListener(@NonNull ApkDownloadConfig config, ProgressListener progressListener) {
        if (config == null) {
            return null;
        }
        String key = config.getDownloadKey();
        if (AdUtils.isNullOrBlank(key)) {
            return new DisplayConfig(6, 0.0F);
        } else if (AdUtils.isPackageInstalled(key)) {
            return new DisplayConfig(7, 0.0F);
        } else {
            synchronized (lock) {
                List<WeakReference<ProgressListener>> listeners = this.listeners.get(key);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    listeners.add(new WeakReference<>(progressListener));
                    this.listeners.put(key, listeners);
                } else {
                    // The list is not checked for duplicates, so the same listener added twice is
                    // notified twice.
                    listeners.add(new WeakReference<>(progressListener));
                }
            }
        }

        DownloadHelper helper = tasks.get(key);
        if (helper != null) {
            ApkDownloader2 task = helper.downloadTask;
            int status = task.status;
            int percent = 0;
            // Integer percent: 300 of 1200 bytes gives 100*300/1200 = 25. When lastBytes is 0 the
            // percent stays 0, which also avoids dividing by zero.
            if (task.lastBytes > 0) {
                long temp = (100 * task.downloadedBytes / task.lastBytes);
                percent = (int) temp;
            }
            return new DisplayConfig(status, percent);
        }
        ApkDownloadConfig realConfig = DownloadRecordDao.queryRecord(key);
        if (realConfig != null) {
            int dbEventType = realConfig.dbEventType;
            // Records with event type 0 or 5 fall through to the default status 0.
            if (dbEventType != 0 && dbEventType != 5) {
                // Records whose real download type is 3 or higher report status 0 with no
                // progress.
                if (realConfig.realDownloadType >= 3) {
                    return new DisplayConfig(0, 0.0F);
                }
                int status = realConfig.status;
                int percent = 0;
                // Status 5 reports as complete at 100 percent, whatever the stored lengths are.
                if (status == 5) {
                    return new DisplayConfig(5, 100.0F);
                }
                long fileSize = realConfig.fileSize;
                // If fileSize is not 0, a stored download of 512 of 2048 bytes reports status 2 at
                // 25 percent. A fileSize of 0 reports 0 percent.
                if (fileSize != 0) {
                    long downloadedLength = realConfig.downloadLength;
                    percent = ((int) (100 * downloadedLength / fileSize));
                }
                return new DisplayConfig(2, (float) percent);
            }
        }
        return new DisplayConfig(0, 0.0F);
    }


}

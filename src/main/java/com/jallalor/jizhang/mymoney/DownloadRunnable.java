/*
 * Runs one APK download for an ApkDownloader2 on a worker thread, keeping all progress in the
 * task's fields. It prepares the directory and target file and settles the total length, starting
 * fresh when status is 0 and resuming otherwise. It then starts a ResumableDownloadThread and
 * polls once a second, reading task.retryCount as a command: 1 keeps running, 2 pauses and
 * persists, 3 deletes the record and file, and 4 stops and notifies. Each poll replaces a failed
 * or interrupted worker and reports bytes, percent and speed. When all bytes arrive it reads the
 * archive's package name, updates the record, reports the downloaded event, notifies the listener
 * and starts the install; any other outcome ends in onFailure.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public final class DownloadRunnable implements Runnable {
    public final ApkDownloader2 task;

    public DownloadRunnable(ApkDownloader2 ApkDownloader2) {
        task = ApkDownloader2;
    }

    @Override
    public final void run() {
        // Resetting to 1 makes the poll loop start in the running state; a command left over from
        // an earlier run would otherwise act on the first poll.
        task.retryCount = 1;
        // apkFile is used as a directory here; if it neither exists nor can be created, the
        // download fails before anything is recorded.
        if (task.apkFile.exists() || task.apkFile.mkdirs()) {
            task.tempFile = new File(task.apkFile, task.downloadInfo.getFileName());
            task.tempFile.getPath();
            // Status 0 is a fresh start: any stale file is deleted, the byte count is reset, the
            // length is fetched, a record is inserted and a download event is reported.
            if (task.downloadInfo.status == 0) {
                if (task.tempFile.exists()) {
                    task.tempFile.delete();
                }
                task.downloadedBytes = 0;
                task.lastBytes = ApkDownloader2.fetchContentLength(task.downloadInfo.downloadUrl);
                // A non-positive content length means the size is unknown, so the download fails
                // before the record is inserted.
                if (task.lastBytes <= 0) {
                    task.onFailure();
                    return;
                }
                task.downloadInfo.fileSize = task.lastBytes;
                HashMap<ExtraKey, Object> hashMap = new HashMap<>();
                hashMap.put(ExtraKey.KEY_DOWNLOAD_TYPE, task.downloadInfo.realDownloadType);
                DownloadRecordDao.insertRecord(task.downloadInfo);
                AdEventDispatcher.getInstance().reportDownloadEvent(task.downloadInfo.getDownloadKey(), task.downloadInfo.tunnelData, AdEvent.AD_EVENT_DOWNLOAD, hashMap);
            } else if (!task.tempFile.exists()) {
                ApkDownloadConfig apkDownloadModel = task.downloadInfo;
                int i = apkDownloadModel.status;
                task.downloadedBytes = 0;
                if (task.lastBytes <= 0) {
                    task.lastBytes = ApkDownloader2.fetchContentLength(apkDownloadModel.downloadUrl);
                    if (task.lastBytes <= 0) {
                        task.onFailure();
                        return;
                    }
                    task.downloadInfo.fileSize = task.lastBytes;
                }
                apkDownloadModel.status = 0;
                DownloadRecordDao.updateRecord(apkDownloadModel);
            }
            // Reports the starting position before any worker runs, so a resumed download shows
            // its existing progress at once.
            task.onDownloadUpdate(task.lastBytes, task.downloadedBytes);
            boolean z = true;
            task.status = 1;
            task.downloadInfo.status = 1;
            try {
                // When downloadedBytes already reaches lastBytes no worker starts, and the null
                // taskInfo ends the loop on its first pass.
                if (task.downloadedBytes < task.lastBytes) {
                    task.taskInfo = new ResumableDownloadThread(task, task.downloadInfo.downloadUrl, task.tempFile, task.lastBytes, task.downloadedBytes);
                    task.taskInfo.setPriority(7);
                    task.taskInfo.start();
                } else {
                    task.taskInfo = null;
                }
                // totalBytes holds the byte count from the previous sample and is the baseline for
                // the speed calculation.
                task.totalBytes = task.downloadedBytes;
                long lastUpdateMillis = System.currentTimeMillis();
                while (z) {
                    int i2 = task.retryCount;
                    if (i2 != 1) {
                        if (i2 != 2) {
                            if (i2 != 3) {
                                // Command 4 interrupts the worker, sets status 3, reports zero
                                // progress and notifies the listener on the main thread. It does
                                // all this only when the worker exists and status is not already
                                // 3; either way the run ends.
                                if (i2 == 4) {
                                    if (!(task.status == 3 || task.taskInfo == null)) {
                                        task.taskInfo.interrupted = true;
                                        task.status = 3;
                                        task.onProgress(0, 0.0f, 0.0f);
                                        if (task.listener != null) {
                                            AdUtils.MainThreadPoster.runOnMainThread(new CompleteNotifier(task));
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                            } else {
                                // Command 3 sets status 3, removes the stored record and deletes
                                // the partial file, then ends the run.
                                task.status = 3;
                                DownloadRecordDao.deleteRecord(task.downloadInfo.getDownloadKey());
                                task.tempFile.delete();
                                return;
                            }
                        } else {
                            // Command 2 interrupts the worker, persists status 2 and reports the
                            // current percent on the main thread. The record keeps its progress
                            // for a later resume.
                            if (!(task.status == 2 || task.taskInfo == null)) {
                                task.taskInfo.interrupted = true;
                                task.status = 2;
                                task.downloadInfo.status = 2;
                                DownloadRecordDao.updateRecord(task.downloadInfo);
                                task.onProgress(task.downloadedBytes, FileUtils.computePercent(task.downloadedBytes, task.lastBytes), 0.0f);
                                float computePercent = FileUtils.computePercent(task.downloadedBytes, task.lastBytes);
                                if (task.listener != null && task.downloadInfo != null) {
                                    AdUtils.MainThreadPoster.runOnMainThread(new ProgressNotifier(task, computePercent));
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    } else {
                        task.status = 1;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // The loop ends once there is no worker or the worker reports finished; a
                    // command other than 1 to 4 polls the same way without resetting status.
                    if (task.taskInfo == null || task.taskInfo.finished) {
                        z = false;
                    } else {
                        // A worker whose downloadedBytes is -1 or that is marked interrupted is
                        // replaced by a new one that resumes from task.downloadedBytes.
                        if (task.taskInfo.downloadedBytes == -1 || task.taskInfo.interrupted) {
                            task.taskInfo = new ResumableDownloadThread(task, task.downloadInfo.downloadUrl, task.tempFile, task.lastBytes, task.downloadedBytes);
                            task.taskInfo.setPriority(7);
                            task.taskInfo.start();
                        }
                        z = true;
                    }
                    long j = task.downloadedBytes;
                    float computePercent2 = FileUtils.computePercent(task.downloadedBytes, task.lastBytes);
                    long now = System.currentTimeMillis();
                    float currentTimeMillis2 = ((float) (now - lastUpdateMillis)) / 1000.0f;
                    lastUpdateMillis = now;
                    float f = 0.0f;
                    if (currentTimeMillis2 > 0.0f) {
                        // Speed in KB/s truncated to one decimal. For example, 150000 bytes over
                        // 1.0 s gives 146.48, times 10 is 1464.8, truncated to 1464, divided by 10
                        // is 146.4.
                        f = ((float) ((int) ((task.downloadedBytes - task.totalBytes) / currentTimeMillis2 / 1024.0f * 10.0f))) / 10.0f;
                    }
                    task.onProgress(j, computePercent2, f);
                    task.totalBytes = task.downloadedBytes;
                    // Paces polling to about once a second; an InterruptedException here is caught
                    // below and ends in onFailure.
                    Thread.sleep(1000);
                }
                task.onProgress(task.downloadedBytes, 100.0f, 0.0f);
                // Only an exact byte match counts as complete; a shorter or longer result is
                // logged and fails.
                if (task.downloadedBytes == task.lastBytes) {
                    task.status = 5;
                    task.retryCount = 5;
                    String absolutePath = task.tempFile.getAbsolutePath();
                    Context context = task.context;
                    String realPackageName;
                    try {
                        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(absolutePath, 1);
                        if (packageArchiveInfo != null) {
                            realPackageName = packageArchiveInfo.packageName;
                        } else {
                            realPackageName = null;
                        }
                    } catch (Exception e) {
                        Logger2.error("ssp_downloader", "getApkFileInfo: ", e);
                        realPackageName = null;
                    }
                    // A file with no readable package name is treated as a failed download and is
                    // not installed.
                    if (TextUtils.isEmpty(realPackageName)) {
                        task.onFailure();
                    } else {
                        // The downloaded event is skipped when the record already has status 5, so
                        // a repeated completion reports it once.
                        if (task.downloadInfo.status != 5) {
                            HashMap<ExtraKey, Object> map = new HashMap<>(8);
                            // The real package name is added to the event only when it differs
                            // from the expected apkName.
                            if (!TextUtils.equals(realPackageName, task.downloadInfo.apkName)) {
                                map.put(ExtraKey.KEY_REAL_APK_NAME, realPackageName);
                            }
                            map.put(ExtraKey.KEY_DOWNLOAD_TYPE, task.downloadInfo.realDownloadType);
                            AdEventDispatcher.getInstance().reportDownloadEvent(task.downloadInfo.getDownloadKey(), task.downloadInfo.tunnelData, AdEvent.AD_EVENT_DOWNLOADED, map);
                        }
                        task.downloadInfo.status = 5;
                        // apkName is overwritten with the name read from the archive before the
                        // record is saved.
                        task.downloadInfo.apkName = realPackageName;
                        DownloadRecordDao.updateRecord(task.downloadInfo);
                        if (task.listener != null && task.downloadInfo != null) {
                            AdUtils.MainThreadPoster.runOnMainThread(new ErrorNotifier(task, absolutePath));
                        }
                        // Installation starts whether or not a listener is set.
                        AdUtils.installApk(absolutePath);
                    }
                    task.tempFile.length();
                    return;
                }
                Logger2.error("ssp_downloader", "file download failed.");
                task.onFailure();
            } catch (Exception e) {
                Logger2.error("ssp_downloader", "file download exception.", e);
                task.onFailure();
            }
        } else {
            task.onFailure();
        }
    }
}

/*
 * Sets up and starts an APK download task and picks up earlier progress from DownloadRecordDao.
 * The constructor restores the record when its file still exists in the task's apkFile directory,
 * copies the record's fields into the task's config and saves it. If the file is gone, it drops
 * the record and resets the status to 0. start() then installs a finished file, returns at status
 * 1, or hands the task to the computation executor as a RequestRunnable or a DownloadRunnable.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.RestrictTo;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadHelper {
    public ApkDownloader2 downloadTask = null;

    /**
     * Status 0 is used for every case where there is nothing to resume.
     */
    public DownloadHelper(Context context, ApkDownloadConfig apkDownloadConfig, Marker2 marker2) {
        this.downloadTask = new ApkDownloader2(context);
        this.downloadTask.downloadInfo = apkDownloadConfig;
        this.downloadTask.listener = marker2;
        ApkDownloadConfig queryRecord = DownloadRecordDao.queryRecord(apkDownloadConfig.getDownloadKey());
        if (queryRecord == null) {
            this.downloadTask.downloadInfo.status = 0;
        } else if (this.downloadTask.apkFile == null) {
            this.downloadTask.downloadInfo.status = 0;
        } else {
            // apkFile serves as the parent directory, and the record's file name is the file
            // inside it.
            this.downloadTask.tempFile = new File(this.downloadTask.apkFile, queryRecord.getFileName());
            if (this.downloadTask.tempFile.exists()) {
                this.downloadTask.downloadedBytes = this.downloadTask.tempFile.length();
                this.downloadTask.lastBytes = queryRecord.fileSize;
                if (queryRecord.status == 5) {
                    this.downloadTask.status = 5;
                }
                // Progress is reported with the recorded total size and the bytes actually on
                // disk, not the recorded download length.
                this.downloadTask.onDownloadUpdate(this.downloadTask.lastBytes, this.downloadTask.downloadedBytes);
                this.downloadTask.downloadInfo.downloadUrl = queryRecord.downloadUrl;
                this.downloadTask.downloadInfo.status = queryRecord.status;
                this.downloadTask.downloadInfo.fileName = queryRecord.getFileName();
                this.downloadTask.downloadInfo.fileSize = queryRecord.fileSize;
                this.downloadTask.downloadInfo.downloadLength = queryRecord.downloadLength;
                this.downloadTask.downloadInfo.realDownloadType = queryRecord.realDownloadType;
                DownloadRecordDao.updateRecord(this.downloadTask.downloadInfo);
                return;
            }
            // The record points at a file that no longer exists, so it is deleted and the download
            // starts over.
            DownloadRecordDao.deleteRecord(this.downloadTask.downloadInfo.getDownloadKey());
            this.downloadTask.downloadInfo.status = 0;
        }
    }

    /**
     * Status 5 installs only while the temp file still exists. Status 1 returns without queuing
     * another run.
     */
    public final void start() {
        File tempFile;
        if (this.downloadTask.status == 5 && (tempFile = this.downloadTask.tempFile) != null && tempFile.exists()) {
            AdUtils.installApk(this.downloadTask.tempFile.getAbsolutePath());
            return;
        }
        if (this.downloadTask.status == 1) {
            return;
        }
        // With no apkFile, a RequestRunnable is queued instead, and only when both a listener and
        // a config are present.
        if (this.downloadTask.apkFile == null) {
            if (this.downloadTask.listener == null || this.downloadTask.downloadInfo == null) {
                return;
            }
            AdUtils.ComputationSchedulerHolder.instance.execute(new RequestRunnable(this.downloadTask));
            return;
        }
        AdUtils.ComputationSchedulerHolder.instance.execute(new DownloadRunnable(this.downloadTask));
    }
}

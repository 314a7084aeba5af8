/*
 * Holds the state of one APK download and forwards its events to the listener. The listener is
 * cast to TaskCallback and reached through DownloadManager.notifyListeners. The byte counters,
 * status code and temp file are public fields. Progress and failure notices run on AdUtils'
 * computation executor rather than on the calling thread. onFailure removes the partial file and
 * the stored record, so the next attempt starts from zero bytes.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import java.io.File;
import java.net.HttpURLConnection;

public final class ApkDownloader2 {
    public Context context;
    public Marker2 listener;
    public ResumableDownloadThread taskInfo;
    public ApkDownloadConfig downloadInfo;
    public File apkFile;
    public File tempFile;
    public int status = 0;
    public int retryCount = 0;
    public long downloadedBytes = 0L;
    public long totalBytes = 0L;
    public long lastBytes = 0L;

    public ApkDownloader2(Context context) {
        this.context = context;
        // APKs go in a hidden .issp_apk folder under the app's external files directory; with a
        // null context, apkFile stays null.
        this.apkFile = context != null ? new File(context.getExternalFilesDir((String) null), ".issp_apk") : null;
        // Called so the DAO is set up with this context; the returned instance is not kept.
        DownloadRecordDao.getInstance(context);
    }

    /**
     * Opens a GET to url and returns its Content-Length for a 2xx response. Any other status, an
     * exception or a null connection gives 0, and an unknown length gives -1 from
     * getContentLength. The connection is always disconnected in finally.
     */
    public static int fetchContentLength(String url) {
        int contentLength = 0;
        HttpURLConnection conn = null;
        try {
            conn = SspSdkUtils.getConnection(url, "GET", null);
            if (conn != null && conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
                contentLength = conn.getContentLength();
            }
        } catch (Exception ex) {
            Logger2.error("ssp_downloader", "open HttpURLConnection failed.", ex);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return contentLength;
    }

    /**
     * Synchronized so byte counts added from several threads are not lost in the +=
     * read-modify-write.
     */
    public final synchronized void addDownloaded(long bytes) {
        this.downloadedBytes += bytes;
    }

    /**
     * Sets status 3 here and 6 on downloadInfo, resets the byte count and deletes the partial file
     * and the saved record, so a retry cannot resume from stale data. Only then does it post
     * RequestRunnable to the executor.
     */
    public final void onFailure() {
        this.status = 3;
        this.downloadInfo.status = 6;
        this.downloadedBytes = 0L;
        if (this.tempFile != null) {
            this.tempFile.delete();
        }
        DownloadRecordDao.deleteRecord(this.downloadInfo.getDownloadKey());
        if (this.listener != null && this.downloadInfo != null) {
            AdUtils.ComputationSchedulerHolder.instance.execute(new RequestRunnable(this));
        }
    }

    /**
     * Posts a DisplayConfig(1, current) under the download key, and only while status is 1.
     */
    public final void onProgress(long total, final float current, final float maxValue) {
        if (this.listener != null && this.downloadInfo != null && this.status == 1) {
            AdUtils.ComputationSchedulerHolder.instance.execute(new Runnable() {
                @Override
                public final void run() {
                    ApkDownloader2 downloader = ApkDownloader2.this;
                    Marker2 listener = downloader.listener;
                    String key = downloader.downloadInfo.getDownloadKey();
                    float progress = current;
                    TaskCallback taskCallback = (TaskCallback) listener;
                    if (taskCallback == null) {
                        throw null;
                    }
                    DisplayConfig config = new DisplayConfig(1, progress);
                    DownloadManager.notifyListeners(taskCallback.manager, key, config);
                }
            });
        }

    }

    public final void onDownloadUpdate(final long downloaded, final long total) {
        if (this.listener != null && this.downloadInfo != null) {
            AdUtils.ComputationSchedulerHolder.instance.execute(new Runnable() {
                @Override
                public final void run() {
                    ApkDownloader2 downloader = ApkDownloader2.this;
                    Marker2 listener = downloader.listener;
                    downloader.downloadInfo.getDownloadKey();
                    if ((TaskCallback) listener == null) {
                        throw null;
                    }
                }
            });
        }
    }
}

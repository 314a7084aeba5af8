/*
 * Runnable that sends a DisplayConfig of type 2 with the stored progress to one download's
 * listeners, keyed by the download key and routed through the TaskCallback's DownloadManager.
 */
package com.jallalor.jizhang.mymoney;

public final class ProgressNotifier implements Runnable {
    public final ApkDownloader2 downloader;
    public final float progress;

    public ProgressNotifier(ApkDownloader2 downloader, float progress) {
        this.downloader = downloader;
        // The progress is fixed at construction, so a queued notice reports the value from when it
        // was created.
        this.progress = progress;
    }

    @Override
    public final void run() {
        ApkDownloader2 downloader = this.downloader;
        Marker2 listener = downloader.listener;
        ApkDownloadConfig info = downloader.downloadInfo;
        String key = info.getDownloadKey();
        float progressValue = this.progress;
        TaskCallback taskCb = (TaskCallback) listener;
        if (taskCb == null) {
            throw null;
        }
        DisplayConfig startInfo = new DisplayConfig(2, progressValue);
        DownloadManager.notifyListeners(taskCb.manager, key, startInfo);
    }
}

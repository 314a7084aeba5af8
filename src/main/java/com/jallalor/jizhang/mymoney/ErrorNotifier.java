/*
 * Runnable that tells a download's listeners it failed. It sends a DisplayConfig built from the
 * APK name under the download key, through the listener's DownloadManager.
 */
package com.jallalor.jizhang.mymoney;

public final class ErrorNotifier implements Runnable {
    public final ApkDownloader2 downloader;

    public ErrorNotifier(ApkDownloader2 downloader, String message) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        ApkDownloader2 apkDownloader = downloader;
        Marker2 listener = apkDownloader.listener;
        ApkDownloadConfig downloadInfo = downloader.downloadInfo;
        String downloadKey = downloadInfo.getDownloadKey();
        String apkName = downloader.downloadInfo.apkName;
        TaskCallback taskCallback = ((TaskCallback) listener);
        if (taskCallback == null) {
            throw null;
        }
        // Unlike the progress notices, this DisplayConfig is built from the APK name rather than
        // from a type and a progress value.
        DisplayConfig config = new DisplayConfig(apkName);
        DownloadManager.notifyListeners(taskCallback.manager, downloadKey, config);
    }
}

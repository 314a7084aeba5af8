package com.jallalor.jizhang.mymoney;

public final class CompleteNotifier implements Runnable {
    public final ApkDownloader2 downloader;

    /**
     * Constructs a CompleteNotifier with the given downloader.
     *
     * @param downloader The APK downloader instance
     */
    public CompleteNotifier(ApkDownloader2 downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        // The listener must be a non-null TaskCallback; a null one throws and nothing is notified.
        TaskCallback taskCb = (TaskCallback) downloader.listener;
        if (taskCb == null) {
            throw null;
        }
    }
}

package com.jallalor.jizhang.mymoney;

public final class RequestRunnable implements Runnable {
    private final ApkDownloader2 task;

    public RequestRunnable(ApkDownloader2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Notifies the download manager's listeners of event 6 for this task's URL, with progress
        // 0.
        Marker2 listener = this.task.listener;
        String url = this.task.downloadInfo.getUrl();
        if (((TaskCallback) listener) != null) {
            DownloadManager.notifyListeners(((TaskCallback) listener).manager, url, new DisplayConfig(6, 0.0F));
            return;
        }

        throw null;
    }
}

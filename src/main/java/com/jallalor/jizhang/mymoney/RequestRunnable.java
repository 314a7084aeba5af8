package com.jallalor.jizhang.mymoney;

public final class RequestRunnable implements Runnable {
    private final ApkDownloader2 task;

    public RequestRunnable(ApkDownloader2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Notifies the download manager's listeners of event 6 for this task's download key (the
        // key addListener files them under), with progress 0.
        Marker2 listener = this.task.listener;
        String key = this.task.downloadInfo.getDownloadKey();
        if (((TaskCallback) listener) != null) {
            DownloadManager.notifyListeners(((TaskCallback) listener).manager, key, new DisplayConfig(6, 0.0F));
            return;
        }

        throw null;
    }
}

package com.jallalor.jizhang.mymoney;

/** Events of an APK download (DownloadTask), relayed by DownloadService to AppUpdateActivity. */
public interface DownloadListener {
    void onProgress(int progress);

    void onSuccess(String path);

    void onFailed();

    void onStopped();

    void onCancelled();
}

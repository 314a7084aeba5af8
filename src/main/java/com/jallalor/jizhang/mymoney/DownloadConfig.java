/*
 * Holds the settings of one download as public fields, each set once by the constructor: the URL,
 * the target folder and file name, the listener for download events, and the notification's texts,
 * channel name, small icon and contentActivity class.
 */
package com.jallalor.jizhang.mymoney;

/** What DownloadService needs for one APK download: where from and to, the listener, notification texts. */
public class DownloadConfig {
    public String url;
    public String dirPath;
    public String fileName;
    public DownloadListener listener;
    /**
     * There are three titles, for a running, a successful and a failed download, given to the
     * constructor in that order.
     */
    public String titleDownloading;
    public String titleSuccess;
    public String titleFailed;
    public String channelName;
    public String notificationTitle;
    public int smallIcon;
    public Class<?> contentActivity;

    public DownloadConfig(String url, String dirPath, String fileName, DownloadListener listener, String titleDownloading,
                          String titleSuccess, String titleFailed, String channelName, String notificationTitle,
                          int smallIcon, Class<?> contentActivity) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.listener = listener;
        this.titleDownloading = titleDownloading;
        this.titleSuccess = titleSuccess;
        this.titleFailed = titleFailed;
        this.channelName = channelName;
        this.notificationTitle = notificationTitle;
        this.smallIcon = smallIcon;
        this.contentActivity = contentActivity;
    }
}

/*
 * Starts a file download for a remote package and reports its outcome through RemoteApkLoader. One
 * constructor takes a URL and the other takes its text form, and both open the same private
 * preferences file and register a listener on it. startDownload builds a FileDownloadTask,
 * subscribes this object as its observer, starts it and stores the download descriptor under
 * "version". update then turns a COMPLETED or ERROR state into an "OK" or "ERROR" result that
 * carries the output path.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.sdk.internal.by;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class ApkDownloader implements Observer
{
    public URL url = null;

    public String urlText = null;

    public Context context;
    public final by downloadInfo;
    public DownloadCallback callback;
    public SharedPreferences prefs;
    /**
     * Registered by both constructors on the preferences opened there, so it also sees the
     * "version" write made by startDownload.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener = new DownloadedVersionListener(
        this);

    public ApkDownloader(Context context, URL url, by downloadInfo,
        DownloadCallback callback)
    {
        this.url = url;
        this.downloadInfo = downloadInfo;
        this.context = context;
        this.callback = callback;
        prefs = context.getSharedPreferences("__xadsdk_downloaded__version__",
            Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this.prefListener);
    }

    public ApkDownloader(Context context, String urlText, by downloadInfo,
        DownloadCallback callback)
    {
        this.urlText = urlText;
        this.downloadInfo = downloadInfo;
        this.context = context;
        this.callback = callback;
        prefs = context.getSharedPreferences("__xadsdk_downloaded__version__",
            Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this.prefListener);
    }

    public void startDownload(String savePath, String filename)
        throws MalformedURLException
    {
        // urlText wins whenever it is set, and it is parsed only here, so a malformed string
        // surfaces as MalformedURLException from this call rather than from the constructor.
        URL url = this.urlText != null ? new URL(this.urlText) : this.url;
        ObservableDownloader apkDownloader = new FileDownloadTask(
            context, url, savePath, filename, false);
        apkDownloader.addObserver(this);
        apkDownloader.start();
        // The descriptor is written right after start() returns, before the download finishes, so
        // it records what was requested whatever the outcome.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("version", downloadInfo.toString());
        editor.apply();
    }

    public interface DownloadCallback
    {
    }

    @Override
    public void update(Observable observable, Object o)
    {
        ObservableDownloader downloader = (ObservableDownloader) observable;
        if (downloader.getState() == ObservableDownloader.State.COMPLETED)
        {
            // callback must be a LoaderDownloadCallback, because its loader is read through a
            // cast. Only this completed branch clears activeDownloader.
            RemoteApkLoader.notifyResult(((LoaderDownloadCallback) this.callback).loader,
                "OK", new by(
                this.downloadInfo, downloader.getOutputPath(), true),
                "download apk successfully, downloader exit");
            RemoteApkLoader.activeDownloader = null;
        }
        if (downloader.getState() == ObservableDownloader.State.ERROR)
        {
            // The error result reuses the output path with false, and activeDownloader is left as
            // it was.
            RemoteApkLoader.notifyResult(((LoaderDownloadCallback) this.callback).loader,
                "ERROR", new by(
                this.downloadInfo, downloader.getOutputPath(), false),
                "downloadApk failed");
        }
    }
}

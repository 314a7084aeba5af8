/*
 * Handles the answer to a remote APK info request for an ApkLoader. It parses the JSON into the
 * loader's remoteApk and decides whether that remote build should be downloaded. If so, it starts
 * or redirects one shared XApkDownloadThread. When no download begins, or the request fails, it
 * reports a failed load through notifyLoaded(false), guarded by the loader's callbackPending flag.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;

public class ApkLoaderCallback implements ApkInfoRequest.Callback {

	public final ApkLoader apkLoader;
	/**
	 * Version that the remote build's version must exceed before a download is started.
	 */
	public final double targetVersion;

	public ApkLoaderCallback(ApkLoader apkLoader, double targetVersion){
		this.apkLoader = apkLoader;
		this.targetVersion = targetVersion;
	}

	public void onApkInfo(String json, String version) {
		apkLoader.remoteApk = new com.baidu.mobads.sdk.internal.by(json);

		double loginVersion = BuildFlags.getVersionNumber();

        // A remote version equal to this stored bad version is skipped. When nothing is stored,
        // the default 0.0 is compared instead.
        float badVersion = apkLoader.getPrefs().getFloat("__badApkVersion__9.422", 0.0F);
        float remoteVersion = (float) apkLoader.remoteApk.c;
        Boolean ignoreable = remoteVersion == badVersion;
        // Compatible means the local version is not above the remote one and both have the same
        // whole-number part. For example, local 9.4 with remote 9.5 passes, while remote 10.1
        // fails because floor 9 differs from floor 10.
        Boolean compatible = (loginVersion <= apkLoader.remoteApk.c) && (Math.floor(loginVersion) == Math.floor(apkLoader.remoteApk.c));

        apkLoader.logger.log("ApkLoader", "" + badVersion + "" + ignoreable + ", compatible=" + compatible);

		com.baidu.mobads.sdk.internal.by remoteApk = apkLoader.remoteApk;
		if (targetVersion < remoteApk.c && remoteApk != null && remoteApk.a() && compatible && !ignoreable) {
			if (remoteApk.a()) {
				Context context = apkLoader.context;
				String apkPath = ApkLoader.APK_PATH;
				Handler handler = apkLoader.handler;
				// The download thread lives in a static field. If it is already running, it gets
				// the new download info and is interrupted instead of a second thread starting.
				if (XApkDownloadThread.instance == null) {
					XApkDownloadThread.instance = new XApkDownloadThread(context, remoteApk, apkPath, handler);
				}
				XApkDownloadThread thread = XApkDownloadThread.instance;
				if (!thread.isAlive()) {
					apkLoader.logger.log("ApkLoader", "XApkDownloadThread starting ...");
					thread.start();
				} else {
					apkLoader.logger.log("ApkLoader", "XApkDownloadThread already started");
					thread.downloadInfo = remoteApk.b();
					thread.interrupt();
				}
			}
		} else {
			// Clearing callbackPending before notifying keeps a later failure from reporting the
			// same pending load again.
			if(apkLoader.callbackPending) {
				apkLoader.callbackPending = false;
				apkLoader.notifyLoaded(false);
			}
		}
	}

	public void onLoadError(String str1, int sta) {
		if(apkLoader.callbackPending) {
			apkLoader.callbackPending = false;
			apkLoader.notifyLoaded(false);
	   }
	}
}

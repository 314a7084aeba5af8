/*
 * Download handler whose canLoad starts or resumes the APK download for a config and always
 * returns true. It writes its own downloadType into the config's realDownloadType. It then reuses
 * the DownloadHelper that DownloadManager.tasks holds for the config's key, or creates and
 * registers a new one. load returns an empty LoadResult and handleResult accepts every result.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

/**
 * 用来启动下载任务
 */
public final class DownloadStarter extends AbstractDownloadHandler {

	public DownloadStarter(int type) {
		super(type);
	}

	@Override
	public final boolean handleResult(RequestCallback2.LoadResult result) {
		return true;
	}

	@NonNull
	@Override
	public final RequestCallback2.LoadResult load(ApkDownloadConfig config) {
		return new RequestCallback2.LoadResult();
	}

	@Override
	public final boolean canLoad(@NonNull ApkDownloadConfig config) {
		config.realDownloadType = downloadType;
		DownloadManager instance = DownloadManager.getInstance();
		DownloadHelper helper = instance.tasks.get(config.getDownloadKey());
		if (helper != null) {
			// A task in status 1 is not restarted; its retryCount is set to 2 instead. A task in
			// any other status is started again.
			if (helper.downloadTask.status == 1) {
				FileUtils.showToast(AppContextHolder.appContext, "", 1);
				helper.downloadTask.retryCount = 2;
			} else {
				FileUtils.showToast(AppContextHolder.appContext, "", 1);
				helper.start();
			}
		} else {
			DownloadHelper downloadHelper = new DownloadHelper(AppContextHolder.appContext, config, new TaskCallback(instance));
			// The helper is put in tasks before start(), so a lookup by key during the start
			// already finds it.
			instance.tasks.put(config.getDownloadKey(), downloadHelper);
			downloadHelper.start();
		}
		return true;
	}

}

package com.jallalor.jizhang.mymoney;

public final class TaskCallback implements DownloadTaskListener {
	public final DownloadManager manager;

	public TaskCallback(DownloadManager manager) {
		this.manager = manager;
	}
}

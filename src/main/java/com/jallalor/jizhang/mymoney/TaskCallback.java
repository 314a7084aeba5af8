/*
 * Marker2 implementation that only keeps a reference to the DownloadManager it was created with.
 */
package com.jallalor.jizhang.mymoney;

public final class TaskCallback implements Marker2 {
	public final DownloadManager manager;

	public TaskCallback(DownloadManager manager) {
		this.manager = manager;
	}
}

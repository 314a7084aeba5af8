/*
 * Downloads a URL into a file on a background thread, resuming from a byte offset by sending an
 * HTTP Range header and writing at that offset. Each chunk is reported to an ApkDownloader2. On
 * completion finished is set, while failure or interruption leaves downloadedBytes at -1.
 */
package com.jallalor.jizhang.mymoney;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 断点下载线程
 */
public final class ResumableDownloadThread extends Thread {
	/** 读写缓冲区大小 **/
	private static final int BUF_LEN = 1 << 20; // 1M
	public File targetFile;
	public String url;
	public long totalLength;
	/** 当前下载到的位置 **/
	public long downloadedBytes = 0;
	public ApkDownloader2 progressListener;
	public boolean finished = false;
	/**
	 * Checked after each chunk, so setting it stops the download once the current chunk is
	 * written.
	 */
	public boolean interrupted = false;

	public ResumableDownloadThread(ApkDownloader2 listener, String url, File targetFile, long length,
							long dLen) {
		this.url = url;
		this.targetFile = targetFile;
		this.progressListener = listener;
		totalLength = length;
		downloadedBytes = dLen;
	}

	@Override
	public final void run() {
		RandomAccessFile output = null;
		InputStream is = null;
		try {
			HashMap<String, String> headerMap = new HashMap<>(1);
			// For example, an offset of 4096 sends bytes=4096-, asking for the rest of the file
			// from that byte.
			headerMap.put("Range", "bytes=" + downloadedBytes + "-");

			HttpURLConnection conn = SspSdkUtils.getConnection(url, "GET", headerMap);
			if (conn == null) {
				downloadedBytes = -1;
				return;
			}
			// A server that ignores the range sends the whole file, which is then written from the start
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && downloadedBytes > 0) {
				// For example, resuming at 4096 but receiving 200 subtracts 4096 from the
				// listener's total and writes from byte 0, so those bytes are not counted twice.
				progressListener.addDownloaded(-downloadedBytes);
				downloadedBytes = 0;
			}
			is = conn.getInputStream();
			byte[] buf = new byte[BUF_LEN];
			int len;
			output = new RandomAccessFile(targetFile, "rw");
			// Mode "rw" does not truncate, so bytes before the offset from an earlier run stay in
			// place.
			output.seek(downloadedBytes);

			while ((len = is.read(buf, 0, BUF_LEN)) != -1) {
				output.write(buf, 0, len);
				downloadedBytes += len;
				// 通知已下载的长度
				progressListener.addDownloaded(len);

				// 被中断则停止下载
				if (interrupted) {
					downloadedBytes = -1;
					Logger2.debug("ssp_downloader", "download interrupt.");
					break;
				}
			}
			if (!interrupted) {
				Logger2.debug("ssp_downloader", "download finish");
				finished = true;
			}

		} catch (Exception e) {
			downloadedBytes = -1;
			Logger2.error("", "ssp_downloader", e);
		} finally {
			// 关闭资源
			if (null != output) {
				try {
					output.close();
				} catch (Exception e) {
					Logger2.error("", "ssp_downloader", e);
				}
			}
			if (null != is) {
				try {
					is.close();
				} catch (Exception e) {
					Logger2.error("", "ssp_downloader", e);
				}
			}
		}
	}
}

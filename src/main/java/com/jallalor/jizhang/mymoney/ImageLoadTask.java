/*
 * Loads one image for a callback on whatever thread runs this task, trying three sources in order:
 * the loader's memory cache, its disk cache and then the network. Both caches are keyed by
 * StringUtil.digest of the URL. A bitmap found on disk is copied into memory, and a downloaded one
 * is written to both caches, so later tasks for the same URL stop earlier. Each path ends by
 * passing a bitmap, or null when every source failed, to the callback's a method. The task reads
 * and writes the memoryCache and diskCache fields shared through its ImageLoader.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvabex.sspsdk.component.imageview.QYNiceImageView$a;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * QYNiceImageView中的ImageView的执行的任务
 */
public final class ImageLoadTask implements Runnable {
    public final ImageLoader loader;
    public final int reqHeight;
    public final int reqWidth;
    /**
     * Declared as ImageLoader.ImageCallback but cast to QYNiceImageView$a before every call, so
     * any other implementation fails with ClassCastException.
     */
    public final ImageLoader.ImageCallback callback;
    public final String url;

    public ImageLoadTask(ImageLoader loader, String url, ImageLoader.ImageCallback callback, int reqWidth, int reqHeight) {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    public void run() {
        // The same digest is computed again before a downloaded bitmap is cached, so memory and
        // disk entries share one key.
        String digest = StringUtil.digest(this.url);
        Bitmap bitmap = this.loader.memoryCache.get(digest);
        if (bitmap != null) {
            ((QYNiceImageView$a) this.callback).a(bitmap);
            return;
        }
        // 内存缓存未命中时读取磁盘缓存
        try {
            if (this.loader.diskCache != null) {
                DiskCache.Snapshot snapshot = this.loader.diskCache.get(digest);
                if (snapshot != null) {
                    byte[] bytes;
                    try {
                        // Only the snapshot's first stream is read, one byte at a time through a
                        // buffer. Every stream is closed in finally, even if reading throws.
                        InputStream stream = new BufferedInputStream(snapshot.streams[0]);
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        int read;
                        while ((read = stream.read()) != -1) {
                            buffer.write(read);
                        }
                        bytes = buffer.toByteArray();
                    } finally {
                        for (InputStream s : snapshot.streams) {
                            ImageLoader.closeQuietly(s);
                        }
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    // Same sizing as ImageLoader.decodeBitmap: bounds first, then the sampled
                    // decode, both on the bytes read from the snapshot's first stream.
                    if (this.reqHeight > 0 && this.reqWidth > 0) {
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        options.inSampleSize = ImageLoader.calculateInSampleSize(options, this.reqWidth, this.reqHeight);
                        options.inJustDecodeBounds = false;
                    }
                    // Up to four decodes are tried, doubling inSampleSize after each
                    // OutOfMemoryError, for example 2, 4, 8, then 16. If all fail, or decoding
                    // returns null for unreadable bytes, bitmap stays null and the network is
                    // tried.
                    for (int attempt = 0; attempt < 4; attempt++) {
                        try {
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                            break;
                        } catch (OutOfMemoryError e) {
                            Logger2.error("ssp_ImageLoad", "read DiskCache error", e);
                            options.inSampleSize *= 2;
                        }
                    }
                    if (bitmap != null) {
                        // 从磁盘上读到Bitmap之后放入内存缓存
                        this.loader.memoryCache.put(digest, bitmap);
                        bitmap.getByteCount();
                    }
                }
            }
        } catch (Throwable t) {
            // Any error thrown while reading the disk cache is logged with the key, and the task
            // falls through to the download.
            Logger2.error("ssp_ImageLoad", digest, t);
            bitmap = null;
        }
        if (bitmap != null) {
            ((QYNiceImageView$a) this.callback).a(bitmap);
            return;
        }

        // 从网络下载，最多尝试两次，每次加长超时时间
        byte[] data = null;
        for (int attempt = 1; attempt <= 2; attempt++) {
            // Attempt 1 uses a timeout of 5000 and attempt 2 uses 10000. The loop ends as soon as
            // data is set.
            int timeout = attempt * 5000;
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                connection = HttpUtil.openConnection(this.url, "GET", timeout, null);
                // Only a 2xx status is read. Any other status or a null connection is logged and
                // leaves data null, so the next attempt runs.
                if (connection != null && (200 <= connection.getResponseCode()
                        && connection.getResponseCode() < 300)) {
                    inputStream = connection.getInputStream();
                    outputStream = new ByteArrayOutputStream();
                    int read;
                    while ((read = inputStream.read()) != -1) {
                        outputStream.write(read);
                    }
                    outputStream.flush();
                    data = outputStream.toByteArray();
                } else {
                    Logger2.error("ssp_ImageLoad", "download: error", this.url);
                }
            } catch (Throwable t) {
                Logger2.error("ssp_sdk", "download: ", t);
            } finally {
                // The connection and both streams are released after every attempt, whether it
                // succeeded or not.
                if (connection != null) {
                    connection.disconnect();
                }
                ImageLoader.closeQuietly(outputStream);
                ImageLoader.closeQuietly(inputStream);
            }
            if (data != null) {
                break;
            }
        }

        // Stays null unless a download succeeded and decoded, and that null is what the callback
        // finally receives.
        Bitmap result = null;
        if (data != null) {
            try {
                // decodeBitmap applies the same bounds-then-sample decode with its own four
                // retries on OutOfMemoryError.
                result = ImageLoader.decodeBitmap(data, this.reqWidth, this.reqHeight);
                if (result != null) {
                    // 从网络拿到之后进行缓存
                    String key = StringUtil.digest(this.url);
                    this.loader.memoryCache.put(key, result);
                    result.getByteCount();
                    OutputStream outputStream = null;
                    try {
                        // The raw downloaded bytes go to disk rather than the bitmap, so a later
                        // disk hit decodes them again at that task's requested size. If diskCache
                        // is null, the resulting exception is only logged and the memory-cached
                        // bitmap is still delivered.
                        DiskCache.Editor editor = this.loader.diskCache.edit(key);
                        if (editor != null) {
                            outputStream = editor.newOutputStream();
                            // An empty download is aborted rather than committed, so no disk entry
                            // is created for it.
                            if (data.length > 0) {
                                outputStream.write(data);
                                outputStream.flush();
                                // When the editor recorded write errors, the edit is completed as
                                // unsuccessful and the key removed, dropping the partial entry.
                                if (editor.hasErrors) {
                                    this.loader.diskCache.completeEdit(editor, false);
                                    this.loader.diskCache.remove(editor.entry.key);
                                } else {
                                    this.loader.diskCache.completeEdit(editor, true);
                                }
                            } else {
                                editor.abort();
                            }
                        }
                        this.loader.diskCache.flush();
                    } catch (Throwable t) {
                        Logger2.error("ssp_ImageLoad", "addBitmapToDiskCache: ", t);
                    } finally {
                        ImageLoader.closeQuietly(outputStream);
                    }
                }
            } catch (Exception e) {
                Logger2.error("ssp_ImageLoad", this.url, e);
                result = null;
            }
        }
        ((QYNiceImageView$a) this.callback).a(result);
    }
}

/*
 * Downloads a remote file into a cache directory on the IO executor, naming it after a hash of the
 * URL plus the URL's extension. Partial downloads resume from a temporary ".cdf" file. Concurrent
 * requests for the same URL share one entry in a static listener map keyed by that hash, and each
 * run ends by notifying and removing every listener under the key. The number of attempts is
 * bounded by the entry's priority value, and a finished temporary file is renamed to the final
 * name before success is reported.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileDownloader {

    /**
     * Guarded by the FileDownloader class lock, which both the synchronized block in downloadFile
     * and the static synchronized notifyListeners take. Weak references let listeners be collected
     * while a download runs.
     */
    public static Map<String, List<WeakReference<ActionListener>>> downloadListeners = new HashMap<>();

    public static void downloadAsync(@NonNull final CachedFileInfo info,
                                     final ActionListener listener) {
        final String url = info.name;
        // A blank URL or a missing directory ends the call silently, without any listener
        // callback.
        if (AdUtils.isNullOrBlank(url) || null == info.directory) {
            return;
        }

        AdUtils.IoSchedulerHolder.instance.execute(new Runnable() {
            @Override
            public void run() {
                downloadFile(info, listener);
            }
        });
    }

    public static void downloadFile(final CachedFileInfo info,
                                    final ActionListener listener) {
        final String url = info.name;

        final String key = HashUtils.hashOf(url);
        // Extension example: for "cdn/img/pic.png?v=2" the query is cut and the last dot follows
        // the last slash, so the name becomes hash + ".png". For "cdn/a.b/file" the dot sits
        // before the last slash, so no extension is added.
        if (null == info.fileName) {
            String ext = "";
            if (!AdUtils.isNullOrBlank(url)) {
                String path = url;
                int index = path.indexOf('?');
                if (index > 0) {
                    path = path.substring(0, index);
                }
                index = path.lastIndexOf('.');
                if (index > 0 && index > path.lastIndexOf('/')) {
                    ext = path.substring(index);
                } else {
                    ext = "";
                }
            }
            info.fileName = TextHelper.newStringBuilder(key).append(ext).toString();
        }
        final File file = new File(info.directory, info.fileName);
        // An already cached file is reported at once with its on-disk length and never touches the
        // listener map.
        if (file.exists()) {
            info.contentLength = file.length();
            listener.onSuccess(info);
            return;
        }

        synchronized (FileDownloader.class) {
            // A second caller for the same key adds its listener here but still runs its own
            // download loop below.
            if (downloadListeners.containsKey(key) && null != downloadListeners.get(key)) {
                downloadListeners.get(key).add(new WeakReference<>(listener));
            } else {
                final List<WeakReference<ActionListener>> list = new ArrayList<>();
                list.add(new WeakReference<>(listener));
                downloadListeners.put(key, list);
            }
        }
        int code = -1;
        // priority is the number of attempts. A value of 0 or less skips the loop and leaves code
        // at -1, so listeners get onFailure.
        for (int i = 0; i < info.priority; i++) {
            try {
                code = requestFile(info, url, key);
                if (code == 200 || code == 206) {
                    final File tmpFile = new File(info.directory, key + ".cdf");
                    if (tmpFile.exists()) {
                        // A failed rename turns the result into a failure even though the data was
                        // downloaded.
                        if (!tmpFile.renameTo(file)) {
                            code = -1;
                        }
                        tmpFile.toString();
                    }
                    break;
                }
            } catch (Exception e) {
                SdkLogger.log("ssp_file_download", "downloadFile: ", e);
                code = -1;
            }
        }

        notifyListeners(code, info, key);
    }

    /**
     * Any code other than 200 or 206 counts as failure, and listeners already collected are
     * skipped. The key is removed so the next request starts a fresh list.
     */
    public static synchronized void notifyListeners(long code,
                                                    CachedFileInfo info,
                                                    String key) {
        List<WeakReference<ActionListener>> listeners = downloadListeners.get(key);
        if (null == listeners) {
            return;
        }
        if (code != 200 && code != 206) {
            for (WeakReference<ActionListener> wr : listeners) {
                if (null != wr.get()) {
                    wr.get().onFailure();
                }
            }
        } else {
            for (WeakReference<ActionListener> wr : listeners) {
                if (null != wr.get()) {
                    wr.get().onSuccess(info);
                }
            }
        }
        downloadListeners.remove(key);
    }

    /**
     * Downloads the url into the temporary "tag.cdf" file, resuming from its current length.
     *
     * @param info cache entry whose directory holds the file; receives the written length
     * @param url  download address
     * @param tag  base name of the temporary file
     * @return the HTTP response code, or -1 on failure
     */
    public static int requestFile(CachedFileInfo info,
                                  String url,
                                  String tag) {
        int responseCode;
        InputStream is = null;
        RandomAccessFile randomAccessFile = null;
        HttpURLConnection conn = null;
        long totalLength = -1;

        try {
            // Resume example: a 4096-byte temp file yields the header "bytes=4096-". A 206 reply
            // appends at offset 4096 and counts from 4096, while a 200 reply means the server sent
            // the whole file, so writing restarts at 0.
            long off = 0;
            final String tmpFileName = tag + ".cdf";
            final File tmpFile = new File(info.directory, tmpFileName);
            if (tmpFile.exists()) {
                tmpFile.toString();
                if (tmpFile.length() >= 0) {
                    off = tmpFile.length();
                }
            }
            Map<String, String> headers = new HashMap<>(1);
            headers.put("Range", "bytes=" + off + "-");
            conn = SspSdkUtils.getConnection(url, "GET", headers);
            if (null == conn) {
                info.contentLength = off;
                return -1;
            }
            responseCode = conn.getResponseCode();

            if (responseCode == 200 || responseCode == 206) {
                // Mode "rwd" writes file content synchronously to the storage device on every
                // write.
                randomAccessFile = new RandomAccessFile(tmpFile, "rwd");
                if (responseCode == 206) {
                    randomAccessFile.seek(off);
                    totalLength = off;
                } else {
                    randomAccessFile.seek(0);
                    totalLength = 0;
                }

                is = conn.getInputStream();
                final byte[] buffer = new byte[1024 * 1024];
                int length ;
                while ((length = is.read(buffer)) != (-1)) {
                    randomAccessFile.write(buffer, 0, length);
                    totalLength += length;
                }
            }
        } catch (Exception e) {
            SdkLogger.log("ssp_sdk", "ssp_file_download", e);
            responseCode = -1;
        } finally {
            if (null != randomAccessFile) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                    SdkLogger.log("ssp_sdk", "ssp_file_download", e);
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    SdkLogger.log("ssp_sdk", "ssp_file_download", e);
                }
            }
            // Closing the error stream and disconnecting release the connection even when the body
            // was never read.
            if (null != conn) {
                try {
                    InputStream es = conn.getErrorStream();
                    if (null != es) {
                        es.close();
                    }
                } catch (Exception e) {
                    SdkLogger.log("ssp_sdk", "ssp_file_download", e);
                }
                conn.disconnect();
            }
        }
        // Also reached after the catch, where totalLength may hold a partial count or -1.
        info.contentLength = totalLength;
        return responseCode;
    }
}

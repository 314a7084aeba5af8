/*
 * Downloads one URL to a file on a background thread, resuming from the bytes already on disk, and
 * reports the result through a DownloadListener. doInBackground first asks getContentLength for
 * the full size. It then requests the rest with a byte-range header and appends it, publishing
 * percentages that onProgressUpdate forwards only when they rise. The returned status reaches
 * onPostExecute, which maps it to one listener method. The cancelled flag is checked once per
 * buffer read; setting it stops the loop, and the finally block then deletes the partial file.
 */
package com.jallalor.jizhang.mymoney;

import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    //下载状态
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_INTERRUPTED = 2;
    public static final int TYPE_CANCELED = 3;

    public DownloadListener listener;
    public boolean cancelled;
    /**
     * Highest percentage forwarded so far; it starts at 0, so a 0% update is never passed on.
     */
    public int lastProgress;
    public String resultPath;

    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    //后台下载，参数依次为下载地址、下载目录和可选的文件名
    @Override
    public Integer doInBackground(String... params) {
        RandomAccessFile savedFile = null;
        InputStream inputStream = null;
        File file = null;
        Call call = null;
        resultPath = "";
        try {
            long downloadedLength = 0;//记录已下载的文件长度
            String downloadUrl = params[0];//获取下载地址
            // Without a third param the name is everything after the last slash, e.g. a URL ending
            // in /files/app.apk saves as app.apk.
            String filename = params.length >=3 ? params[2] :
                    downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            String directory = params[1];//设置下载目录
            File downloadDir = new File(directory);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            file = new File(directory, filename);

            String savedPath = file.getAbsolutePath();
            // An existing file's length counts as the bytes already downloaded and becomes the
            // range start.
            if (file.exists()) {
                downloadedLength = file.length();//获取文件长度
            }
            long contentLength = getContentLength(downloadUrl);//获取待下载文件长度
            // getContentLength also returns 0 for a failed request, so either case ends as failed;
            // an equal length means the file is complete and no body is fetched.
            if (contentLength == 0) {
                return TYPE_FAILED;
            } else if (downloadedLength == contentLength) {
                //已下载字节与总字节相同，即下载完成
                resultPath = savedPath;
                return TYPE_SUCCESS;
            }

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    //断点下载，指定从哪个字节开始下载
                    .addHeader("RANGE", "bytes=" + downloadedLength + "-")
                    .url(downloadUrl)
                    .build();
            call =  client.newCall(request);
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                inputStream = response.body().byteStream();
                savedFile = new RandomAccessFile(file, "rw");
                // A successful code other than 206 means the server ignored the range and sends
                // the whole file, so the file is truncated and writing restarts at offset 0.
                if (response.code() != 206) {
                    downloadedLength = 0;
                    savedFile.setLength(0);
                }
                // When the range is honoured, writes after the existing bytes instead of overwriting them.
                savedFile.seek(downloadedLength);//跳到已下载的字节
                byte[] buffer = new byte[1024];
                int total = 0;
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    if (cancelled) {
                        return TYPE_CANCELED;//是否取消
                    } else {
                        total += len;
                        savedFile.write(buffer, 0, len);
                        //计算下载百分比
                        int progress = (int) ((total + downloadedLength) * 100 / contentLength);
                        publishProgress(progress);
                    }
                }
                response.body().close();
                resultPath = savedPath;
                return TYPE_SUCCESS;
            } else if (response != null) {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed before a cancelled file is deleted, and the inner finally runs
            // even if closing throws.
            try {
                closeQuietly(savedFile);
                closeQuietly(inputStream);
            }finally {
                if (cancelled && file != null) {
                    file.delete();//如果取消下载，删除文件
                }
                if(call != null){
                    call.cancel();
                }
            }
        }

        return TYPE_FAILED;
    }

    //更新下载百分比
    @Override
    public void onProgressUpdate(Integer... values) {
        int progress = values[0];
        if (progress > lastProgress) {
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }

    //AsyncTask最后一个参数，指定下载结果
    @Override
    public void onPostExecute(Integer status) {
        //根据结果回调不同方法
        switch (status) {
            // Each status calls one listener method; any other value calls none.
            case TYPE_SUCCESS:
                listener.onSuccess(resultPath);
                break;
            case TYPE_FAILED:
                listener.onFailed();
                break;
            case TYPE_INTERRUPTED:
                listener.onStopped();
                break;
            case TYPE_CANCELED:
                listener.onCancelled();
                break;
        }
    }

    /**
     * Prints an IOException instead of throwing it, so the cleanup that follows still runs.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //获取待下载文件长度
    public final long getContentLength(String downloadUrl) throws IOException {
        Response response;
        long contentLength = 0;
        // Sends a full GET and reads only the declared body length before closing; a failed
        // response gives 0, and OkHttp reports -1 for an unknown length.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        response = client.newCall(request).execute();
        if (response != null && response.isSuccessful()) {
            contentLength = response.body().contentLength();
            response.body().close();
        } else if (response != null) {
            response.close();
        }
        return contentLength;
    }
}

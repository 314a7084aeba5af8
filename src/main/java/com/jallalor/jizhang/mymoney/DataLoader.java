package com.jallalor.jizhang.mymoney;

import android.util.Base64;

/**
 * Base64-decodes a stored string into a URL and starts a DownloadTask on it, with a
 * DownloadResultHandler that carries this loader and the given stub.
 */
public class DataLoader {
    public void loadData(final AbstractStub stub) {
        String encodedUrl = "";
        byte[] decodedBytes = Base64.decode(encodedUrl, Base64.DEFAULT);
        String url = new String(decodedBytes);

        DownloadTask task = new DownloadTask(new DownloadResultHandler(this, stub));
        task.execute(new String[]{url});
    }
}

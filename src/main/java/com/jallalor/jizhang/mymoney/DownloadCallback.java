/*
 * Routes a finished download by its type. Files of type html are handed as a ZipExtractTask to
 * AdUtils' shared executor. Any other file is stored in the SplashCache slot for its type.
 */
package com.jallalor.jizhang.mymoney;

import java.io.File;

public final class DownloadCallback implements ActionListener {
    public String key;
    public String type;

    /**
     * startTime is not kept.
     */
    public DownloadCallback(long startTime, String key2, String type2) {
        this.key = key2;
        this.type = type2;
    }

    @Override
    public final void onDownloaded(CachedFileInfo fileInfo) {
        // A download with no file path is ignored, and a cancellation does nothing either.
        if (fileInfo.getFilePath() != null) {
            // The literal is compared first, so a null type takes the cache branch instead of
            // throwing.
            if ("html".equals(this.type)) {
                String filePath = fileInfo.getFilePath();
                AdUtils.Holder.INSTANCE.execute(new ZipExtractTask(filePath));
                return;
            }
            SplashCache splashCache = SplashCache.getInstance();
            File file = new File(fileInfo.getFilePath());
            splashCache.getCache(this.type).store(file);
        }
    }

    @Override
    public final void onCancelled() {
    }
}

/*
 * A plain data holder for a download's URL, file name, and total and downloaded byte counts.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadInfo {
    public String url;
    public String fileName;
    public long totalSize;
    public long downloadedSize;
}

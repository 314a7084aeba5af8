/*
 * Interface for a loader that checks an ApkDownloadConfig with canLoad, loads it into a LoadResult
 * and takes a LoadResult in handleResult; LoadResult is a plain mutable holder whose fields
 * default to false and null.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

/**
 * 以结果对象（LoadResult）传递加载状态与数据的请求回调接口。
 */
public interface RequestCallback2 {
    /**
     * 请求加载结果的封装对象。
     */
    final class LoadResult {
        public boolean success;
        public String message;
        public String url;
        public String type;
        public String adId;
    }

    /** 处理加载结果 */
    boolean handleResult(LoadResult result);

    /** 判断是否可以加载 */
    boolean canLoad(@NonNull ApkDownloadConfig config);

    /** 执行实际的加载逻辑，返回 LoadResult */
    @NonNull LoadResult load(ApkDownloadConfig config);
}

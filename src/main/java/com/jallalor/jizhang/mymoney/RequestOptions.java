/*
 * Request options type that adds a static factory for a disk cache strategy and restricts equality
 * to other RequestOptions on top of BaseRequestOptions.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {

    @Nullable
    public static RequestOptions sDefaultOptions;

    @CheckResult
    @NonNull
    public static RequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public boolean equals(Object o) {
        // The other object must be a RequestOptions before the base comparison runs; hashCode also
        // defers to the base, so equal objects keep equal hashes.
        return o instanceof RequestOptions && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}

/*
 * Converts a Resource of Z into a Resource of R; may return null.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResourceTranscoder<Z, R> {
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> resource, @NonNull OptionMap options);
}

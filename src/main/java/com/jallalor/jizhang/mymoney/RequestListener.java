/*
 * Callbacks for the outcome of an image load: onLoadFailed receives a possibly null error, and
 * onResourceReady receives the loaded resource along with its data source.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RequestListener<R> {
    boolean onLoadFailed(@Nullable LoadError e, @Nullable Object model, @NonNull ImageTarget<R> target, boolean isFirstResource);

    boolean onResourceReady(@NonNull R resource, @NonNull Object model, ImageTarget<R> target, @NonNull DataSourceType dataSource, boolean isFirstResource);
}

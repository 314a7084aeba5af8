/*
 * Resource encoder that also creates RequestFetchers from option maps.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

public interface RequestFetcherFactory<T> extends FileEncoder<Resource<T>> {
  @NonNull RequestFetcher createFetcher(@NonNull OptionMap options);
}

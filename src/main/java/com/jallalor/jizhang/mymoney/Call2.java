/*
 * Contract for a cancellable call whose callback reports its start, then a failure or a response
 * with keys.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.Nullable;

public interface Call2 {

  void cancel();

  boolean isExecuted();

  interface Callback2 {

    void onStarted();

    void onFailure(CacheKey key, Exception e, DataFetcher<?> dataFetcher,
        DataOrigin dataOrigin);

    void onResponse(CacheKey key, @Nullable Object data, DataFetcher<?> dataFetcher,
        DataOrigin dataOrigin, CacheKey sourceKey);
  }
}

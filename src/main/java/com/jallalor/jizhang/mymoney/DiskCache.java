/*
 * Disk cache contract: store an entry under a Key, and look up its file, which may be null.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.Nullable;

import java.io.File;

public interface DiskCache {

  interface Factory {

  }

  void store(Key key, WriteCallback callback);

  @Nullable
  File getCacheFile(Key key);

  interface WriteCallback {
  }
}

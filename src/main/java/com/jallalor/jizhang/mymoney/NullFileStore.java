/*
 * A disk cache that stores nothing: lookups always return null and store never runs the writer.
 */
package com.jallalor.jizhang.mymoney;

import java.io.File;

public class NullFileStore implements DiskCache {

    @Override
    public File getCacheFile(CacheKey key) {
        return null;
    }

    @Override
    public void store(CacheKey key, DiskCache.WriteCallback writer) {
        // do nothing
    }
}

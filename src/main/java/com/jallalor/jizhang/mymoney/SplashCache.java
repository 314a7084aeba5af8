/*
 * Process-wide holder for the splash-screen file caches stored under ".issp_splash" in the app's
 * files directory. Asset types map to two lazily created FileCache instances, one for images and
 * one shared by every other type. Each is limited to seven entries and kept in a map for reuse.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SplashCache {
    public File splashDir;
    public Map<String, FileCache> cacheMap;
    public List<String> cachedImageNames = new ArrayList<>();
    public List<String> cachedVideoNames = new ArrayList<>();
    public static volatile SplashCache instance;

    public SplashCache() {
        // AppContextHolder.appContext must be set before the first getInstance call, or this line
        // throws.
        final Context context = AppContextHolder.appContext;
        splashDir = new File(context.getFilesDir(), ".issp_splash");
    }

    public static SplashCache getInstance() {
        // Double-checked locking: the volatile field makes the instance fully visible to other
        // threads before it is read without the lock.
        if (instance == null) {
            synchronized (SplashCache.class) {
                if (instance == null) {
                    instance = new SplashCache();
                }
            }
        }
        return instance;
    }

    @Nullable
    public final String resolveCachedPath(String name, String assetType) {
        FileCache cache = getCache(assetType);
        return cache.getPathByKey(name);
    }

    public final FileCache getCache(String assetType) {
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        // Example: assetType "video" and assetType null both map to the key "dynamic", whose files
        // live in the "video" directory.
        String key = "image".equals(assetType) ? "image" : "dynamic";
        FileCache fileCache = cacheMap.get(key);
        if (null == fileCache) {
            FileCache.CacheConfig config = new FileCache.CacheConfig((byte) 0);
            // images go to "image", every other type to "video"
            if ("image".equals(key)) {
                config.directories = new File[]{new File(splashDir, "image")};
                config.maxCount = 7;
            } else {
                config.directories = new File[]{new File(splashDir, "video")};
                config.maxCount = 7;
            }
            fileCache = new FileCache(config);
            cacheMap.put(key, fileCache);
        }
        return fileCache;
    }
}

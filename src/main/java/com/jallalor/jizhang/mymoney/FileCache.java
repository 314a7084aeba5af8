/*
 * Tracks cached files as CacheFileNameParser entries, kept in descending sortKey order and limited
 * to a configured maximum count. The constructor scans the configured directories, queues .zip
 * files for extraction, skips .cdf files and, on low-memory devices, drops expired entries.
 * addFile inserts new files and evicts entries from the front of the list to stay within maxCount.
 * isCached and getPathByKey match a string by its derived cache key, and the public lookups and
 * updates lock on the instance.
 */
package com.jallalor.jizhang.mymoney;

import android.app.ActivityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FileCache {
    public CacheConfig config;
    public List<CacheFileNameParser> entries;

    /**
     * Caller-supplied directories to scan and maximum entry count; the constructor argument is
     * ignored.
     */
    public static final class CacheConfig {
        public File[] directories;
        public int maxCount;

        public CacheConfig(byte unused) {
        }
    }

    public FileCache(CacheConfig cacheConfig) {
        this.entries = Collections.synchronizedList(new ArrayList());
        this.config = cacheConfig;
        synchronized (this) {
            initialize();
        }
    }

    public final void initialize() {
        boolean need2Evict = true;
        if (this.config.directories != null) {
            int length = this.config.directories.length;
            for (int i = 0; i < length; i++) {
                File file = this.config.directories[i];
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        Logger2.log("CupidAdsFileCache init creates the directory error!");
                    }
                }
            }
            // Clearing first makes a repeated initialize rebuild the list from disk instead of
            // duplicating entries.
            this.entries.clear();
            File[] fileArr = this.config.directories;
            for (File directory : fileArr) {
                File[] children = directory.listFiles();
                if (children != null) {
                    for (File child : directory.listFiles()) {
                        // Zip archives are handed to a worker for extraction and are not recorded
                        // themselves.
                        if (child.getName().endsWith(".zip")) {
                            String absolutePath = child.getAbsolutePath();
                            AdUtils.WorkerHolder.instance.execute(new ZipExtractTask(absolutePath));
                        } else if (!child.getName().endsWith(".cdf")) {
                            insertSorted(new CacheFileNameParser(child));
                        }
                    }
                }
            }
            // Devices with less than 4 GB of RAM drop expired files right away
            DeviceInfo4 instance = DeviceInfo4.instance;
            // cacheFlagM caches the memory check: 1 means evict, any other positive value means
            // skip, and 0 or below triggers a measurement. A stored 0 is not positive, so it is
            // measured again on the next initialize.
            if (instance.cacheFlagM > 0) {
                if (instance.cacheFlagM != 1) {
                    need2Evict = false;
                }
            } else {
                long totalGb = -1;
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) AppContextHolder.appContext.getSystemService("activity");
                if (activityManager != null) {
                    activityManager.getMemoryInfo(memoryInfo);
                    // Integer division rounds down to whole gigabytes, so 3,758,096,384 bytes
                    // gives 3 and the flag becomes 1. With no activity service the value stays -1,
                    // and eviction also runs.
                    totalGb = (memoryInfo.totalMem / 1024) / 1048576;
                }
                instance.cacheFlagM = totalGb < 4 ? 1 : 0;
                if (instance.cacheFlagM != 1) {
                    need2Evict = false;
                }
            }
            if (need2Evict) {
                evictExpired();
            }
        }
    }

    /**
     * Removes every entry whose path equals the file's absolute path and leaves the file on disk.
     */
    public final void removeEntry(File file) {
        synchronized (this) {
            if (file != null) {
                Iterator it = this.entries.iterator();
                while (it.hasNext()) {
                    if (((CacheFileNameParser) it.next()).path.equals(file.getAbsolutePath())) {
                        it.remove();
                        file.getName();
                    }
                }
            }
        }
    }

    /**
     * Returns the path of the first entry in sortKey order whose key equals the derived key or
     * whose path contains it, or null when no entry matches.
     */
    @Nullable
    public final String getPathByKey(String str) {
        String path = null;
        synchronized (this) {
            String key = StringUtil.toCacheKey(str);
            int index = -1;
            for (int i = 0; i < this.entries.size(); i++) {
                if (((CacheFileNameParser) this.entries.get(i)).key.equals(key) || ((CacheFileNameParser) this.entries.get(i)).path.contains(key)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                path = ((CacheFileNameParser) this.entries.get(index)).path;
            }
        }
        return path;
    }

    /**
     * An entry is expired when its positive expireTime, in seconds, is before now; zero means no
     * expiry. The entry leaves the list only if its file or directory was deleted.
     */
    public final void evictExpired() {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            CacheFileNameParser cacheFileNameParser = (CacheFileNameParser) it.next();
            boolean expired = cacheFileNameParser.expireTime > 0 && cacheFileNameParser.expireTime < System.currentTimeMillis() / 1000 && !AdUtils.isNullOrBlank(cacheFileNameParser.path);
            if (expired && FileUtils.deleteRecursively(new File(cacheFileNameParser.path))) {
                it.remove();
            }
        }
    }

    public final void addFile(@NonNull File file) {
        int size;
        boolean exists = false;
        synchronized (this) {
            if (file != null) {
                Iterator it = this.entries.iterator();
                while (it.hasNext()) {
                    if (((CacheFileNameParser) it.next()).path.equals(file.getAbsolutePath())) {
                        file.getName();
                        exists = true;
                        break;
                    }
                }
            }
            // With maxCount below 1 there is no limit and the file is simply inserted. Otherwise
            // size is the number of entries to remove to make room. With maxCount 10 and 10
            // entries it is 1, so expired entries go first and size is computed again.
            if (!exists) {
                if (1 > this.config.maxCount) {
                    int maxCount = this.config.maxCount;
                } else {
                    size = (this.entries.size() + 1) - this.config.maxCount;
                    this.entries.size();
                    int maxCount = this.config.maxCount;
                    if (size > 0) {
                        evictExpired();
                        size = (this.entries.size() + 1) - this.config.maxCount;
                        if (size > this.entries.size()) {
                            size = this.entries.size();
                        }
                        Iterator it2 = this.entries.iterator();
                        // Deletion starts at the head of the list, which holds the highest
                        // sortKey, and skips entries matching a name in SplashCache's cached
                        // videos. An entry is removed only when its files were deleted, so fewer
                        // than size entries may go.
                        while (size > 0 && it2.hasNext()) {
                            CacheFileNameParser cacheFileNameParser = (CacheFileNameParser) it2.next();
                            List<String> list = SplashCache.getInstance().cachedVideoNames;
                            boolean inUse = false;
                            if (list != null) {
                                for (String name : list) {
                                    String key = StringUtil.toCacheKey(name);
                                    if (key.equals(cacheFileNameParser.key) || cacheFileNameParser.path.contains(key)) {
                                        inUse = true;
                                        break;
                                    }
                                }
                            }
                            if (!inUse && FileUtils.deleteRecursively(new File(cacheFileNameParser.path))) {
                                it2.remove();
                                size--;
                            }
                        }
                    }
                    this.entries.size();
                }
                insertSorted(new CacheFileNameParser(file));
                file.getName();
            }
        }
    }

    // Keeps the list ordered by sortKey, highest first
    public final void insertSorted(CacheFileNameParser cacheFileNameParser) {
        int i;
        // The scan passes entries with an equal or higher key, so a new entry lands after its
        // equals: with keys 9, 5, 5, 2, a new 5 goes to index 3.
        for (i = 0; i < this.entries.size() && cacheFileNameParser.sortKey <= ((CacheFileNameParser) this.entries.get(i)).sortKey; i++) {
        }
        this.entries.add(i, cacheFileNameParser);
    }

    /**
     * Returns false for null or blank input; otherwise it matches the same way as getPathByKey.
     */
    public final boolean isCached(String str) {
        boolean cached = false;
        synchronized (this) {
            if (!AdUtils.isNullOrBlank(str)) {
                String key = StringUtil.toCacheKey(str);
                for (CacheFileNameParser cacheFileNameParser : this.entries) {
                    if (key.equals(cacheFileNameParser.key) || cacheFileNameParser.path.contains(key)) {
                        cached = true;
                        break;
                    }
                }
            }
        }
        return cached;
    }
}

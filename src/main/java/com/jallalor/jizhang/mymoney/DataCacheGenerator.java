/*
 * Looks for source data already in the disk cache and starts a fetch from it. isExecuted walks the
 * source cache keys in order and looks each one up in the disk cache together with the helper's
 * signature. On a hit, it tries the file's model loaders until one yields load data the helper can
 * decode. That fetch reports back to the Callback2 through onDataReady or onLoadFailed, with
 * DATA_DISK_CACHE as the source. cancel stops whichever fetch was started last.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public class DataCacheGenerator implements DataFetcher.DataCallback<Object>, Call2 {
    public final List<CacheKey> sourceIds;
    public final DecodeHelper<?> helper;
    public final Call2.Callback2 callback;

    /**
     * Starts at -1 so that the first increment in isExecuted selects index 0.
     */
    public int sourceIdIndex = -1;
    public int modelLoaderIndex;
    public List<ModelLoader<File, ?>> modelLoaders;
    public File cacheFile;

    public CacheKey currentKey;

    /**
     * volatile lets cancel, called from another thread, see the load data most recently assigned
     * by isExecuted.
     */
    public volatile ModelLoader.LoadData<?> loadData;

    public DataCacheGenerator(DecodeHelper<?> helper, Call2.Callback2 callback) {
        this(helper.getCacheKeys(), helper, callback);
    }

    public DataCacheGenerator(List<CacheKey> cacheKeys, DecodeHelper<?> helper, Call2.Callback2 cb) {
        this.sourceIds = cacheKeys;
        this.helper = helper;
        this.callback = cb;
    }

    @Override
    public boolean isExecuted() {
        while (true) {
            if (modelLoaders != null && hasNextModelLoader()) {
                loadData = null;
                boolean started = false;
                // Loaders are used in order, and one whose load data is null or has no load path
                // for its data class is skipped. With loaders [A, B] where A yields null, B starts
                // and the method returns true.
                while (!started && hasNextModelLoader()) {
                    ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                    loadData = modelLoader.buildLoadData(cacheFile,
                        helper.width, helper.height, helper.options);
                    if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                        loadData.fetcher.loadData(helper.priority, this);
                        started = true;
                    }
                }
                // If no loader starts, this returns false without moving on; the next call finds
                // the loaders used up and continues with the next key.
                return started;
            }

            sourceIdIndex++;
            if (sourceIdIndex >= sourceIds.size()) {
                return false;
            }

            final CacheKey sourceId = sourceIds.get(sourceIdIndex);
            final DataCacheKey originalKey = new DataCacheKey(sourceId, helper.signature);
            cacheFile = helper.getDiskCache().get(originalKey);
            // On a miss the loop goes straight to the next key, with currentKey still set from the
            // last hit.
            if (cacheFile != null) {
                this.currentKey = sourceId;
                modelLoaders = helper.glideContext.getRequestManager().getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
    }

    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        // Reading the field once prevents isExecuted from setting it to null between the null
        // check and the cancel call.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // loadData is the one whose fetch isExecuted started, so these callbacks rely on a fetch
        // having been started first.
        callback.onResponse(currentKey, data, loadData.fetcher,
            DataSource.DATA_DISK_CACHE, currentKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onFailure(currentKey, e, loadData.fetcher,
            DataSource.DATA_DISK_CACHE);
    }
}

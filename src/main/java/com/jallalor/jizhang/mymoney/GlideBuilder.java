/*
 * Mutable holder for image-loader settings, with public fields and no methods. Only the request
 * manager map, the listener holder builder, the log level and the transition factory start with
 * values; every other field is null until set. The two nested factory classes declare no members.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

public final class GlideBuilder {
    public Engine engine;
    public KeyValueStore2 bitmapPool;
    public ArrayPool arrayPool;
    public MemoryCache memoryCache;
    public GlideExecutor sourceExecutor;
    public GlideExecutor diskCacheExecutor;
    public DiskCache.Factory diskCacheFactory;
    public MemorySizeCalculator memorySizeCalculator;
    public Marker requestOptionsFactory;
    @Nullable
    public RequestManagerRetriever.Factory requestManagerFactory;
    public GlideExecutor animationExecutor;
    @Nullable
    public List<RequestListener<Object>> defaultRequestListeners;

    /**
     * Keyed by class; starts empty.
     */
    public final Map<Class<?>, Transformer<?, ?>> requestManagerMap = new ArrayMap<>();
    public final ListenerHolder.Builder requestListenerHolder =
            new ListenerHolder.Builder();
    public int logLevel = 4;
    public ImageLoader2.Factory defaultTransitionOptions =
            new ImageLoader2.Factory() {
            };

    public static final class RequestManagerFactory {
    }

    public static final class EngineFactory {
    }

}

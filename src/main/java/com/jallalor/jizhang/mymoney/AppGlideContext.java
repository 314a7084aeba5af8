/*
 * Holds the shared configuration of an image-loading pipeline on top of the application context.
 * The constructor stores the pool, registry, options factory, transcoder map, default listeners,
 * target factory and logger as final fields. The request manager and the default options are built
 * lazily when first asked for. getDefaultOptions is synchronized, so concurrent callers get the
 * same locked RequestOptions instance.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;
import java.util.Map;

public class AppGlideContext extends ContextWrapper {

    public final EmptyBase registry;
    public final TargetFactory imageViewTargetFactory;
    public final ImageLoader2.RequestOptionsFactory requestOptionsFactory;
    public final Map<Class<?>, TranscoderFactory<?, ?>> transcoderFactories;
    public final List<RequestListener<Object>> defaultRequestListeners;
    /**
     * Receives the constructor's arrayPool argument.
     */
    public final KeyValueStore2 engine;
    public final RequestLogger logger;
    public final int logLevel;

    /**
     * Wrapping the factory in LazyProvider delays creating the request manager until
     * getRequestManager is first called.
     */
    public final Provider2<RequestManager> lazyRequestManager;

    @GuardedBy("this")
    @Nullable
    public RequestOptions defaultOptions;

    @VisibleForTesting
    public static final TranscoderFactory<?, ?> DEFAULT_FACTORY =
      new DefaultTranscoderFactory<>();

    public AppGlideContext(
      @NonNull Context context,
      @NonNull KeyValueStore2 arrayPool,
      @NonNull Provider2<RequestManager> requestManagerFactory,
      @NonNull EmptyBase registry2,
      @NonNull ImageLoader2.RequestOptionsFactory defaultRequestOptionsFactory,
      @NonNull Map<Class<?>, TranscoderFactory<?, ?>> defaultTranscoderClasses,
      @NonNull List<RequestListener<Object>> defaultRequestListeners,
      @NonNull TargetFactory imageViewAppTargetFactory,
      @NonNull RequestLogger logger,
      int logLevel) {
        // Unwrapping to the application context keeps this long-lived object from holding an
        // Activity.
        super(context.getApplicationContext());
        this.engine = arrayPool;
        this.registry = registry2;
        this.requestOptionsFactory = defaultRequestOptionsFactory;
        this.transcoderFactories = defaultTranscoderClasses;
        this.defaultRequestListeners = defaultRequestListeners;
        this.imageViewTargetFactory = imageViewAppTargetFactory;
        this.logger = logger;
        this.logLevel = logLevel;
        this.lazyRequestManager = new LazyProvider<RequestManager>(requestManagerFactory);
    }

    @NonNull
    public RequestManager getRequestManager() {
        return lazyRequestManager.get();
    }

    /**
     * Lazily creates the default {@link RequestOptions}, marked as locked.
     */
    public synchronized RequestOptions getDefaultOptions() {
        // Checked and set only while holding this object's monitor, so build runs once per
        // instance. If build throws, defaultOptions stays null and the next call tries again.
        if (defaultOptions == null) {
            // Fails fast when no options factory was given
            if (requestOptionsFactory == null) {
                throw new NullPointerException();
            }
            RequestOptions options = requestOptionsFactory.build();
            options.locked = true;
            defaultOptions = options;
        }
        return defaultOptions;
    }

}

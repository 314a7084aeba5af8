package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Deprecated hook for adjusting the image loader and its registry.
 */
@Deprecated
public interface EngineConfigurer {
    /**
     * configure the engine
     *
     * @param context {@link Context}
     * @param loader  {@link ImageLoader2}
     * @param options {@link ImageRegistry}
     */
    void configure(@NonNull Context context, @NonNull ImageLoader2 loader, @NonNull ImageRegistry options);
}

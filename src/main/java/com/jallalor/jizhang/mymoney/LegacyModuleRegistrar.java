/*
 * Deprecated hook through which a module registers components on an ImageLoaderBuilder for a given
 * Context.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface LegacyModuleRegistrar {
    void registerComponents(@NonNull Context context, @NonNull ImageLoaderBuilder builder);
}

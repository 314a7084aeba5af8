/*
 * Declares a loader that turns a model into LoadData for a given size and options, plus a check of
 * which models it accepts. LoadData bundles the source key, a list of fallback keys and the
 * fetcher that reads the data.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {
    class LoadData<Data> {
        public final Key sourceKey;
        public final List<Key> fallbackKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
            // Fallback keys are always an immutable empty list here; only the source key and the
            // fetcher come from the caller, and all three are null-checked before they are stored.
            List<Key> alternateKeys = Collections.emptyList();
            FileUtils.requireNonNull(sourceKey, "Argument must not be null");
            this.sourceKey = sourceKey;
            FileUtils.requireNonNull(alternateKeys, "Argument must not be null");
            this.fallbackKeys = alternateKeys;
            FileUtils.requireNonNull(fetcher, "Argument must not be null");
            this.fetcher = fetcher;
        }
    }
    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                                 @NonNull OptionMap options);
    boolean handles(@NonNull Model model);
}

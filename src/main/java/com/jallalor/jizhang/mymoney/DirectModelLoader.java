/*
 * Passes a model straight through as its own data. The factory always hands back one shared
 * loader, which wraps each model in an InstanceKey and an ObjectDataFetcher that returns that same
 * object at once.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

public class DirectModelLoader<Model>
        implements ModelSourceLoader<Model, Model> {
    /**
     * One shared loader; it keeps no per-model state, so any model type can reuse it.
     */
    public static final DirectModelLoader<?> instance = new DirectModelLoader<>();

    @Deprecated
    public DirectModelLoader() {
    }

    public static class DirectModelLoaderFactory<Model>
            implements ModelSourceLoaderFactory<Model, Model> {
        public static final DirectModelLoaderFactory<?> instance = new DirectModelLoaderFactory<>();

        @Deprecated
        public DirectModelLoaderFactory() {
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public ModelSourceLoader<Model, Model> build(LoaderRegistry registry) {
            // The unchecked cast is sound because the shared loader never stores anything of the
            // Model type.
            return (ModelSourceLoader<Model, Model>) DirectModelLoader.instance;
        }
    }

    public static class ObjectDataFetcher<Model>
            implements ModelDataFetcher<Model> {
        public final Model model;

        public ObjectDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull LoadPriority priority,
                         @NonNull ModelDataFetcher.ReadyCallback<? super Model> callback) {
            // Delivers the stored model synchronously, on the caller's thread; nothing is loaded,
            // so cleanup and cancel have nothing to undo.
            callback.onDataReady(this.model);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Class<Model> getDataClass() {
            // Reports the model's runtime class, so a subclass instance reports the subclass.
            return (Class<Model>) this.model.getClass();
        }

        @Override
        @NonNull
        public DataOrigin getDataSource() {
            return DataOrigin.LOCAL;
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }
    }

    @Override
    public ModelSourceLoader.LoadEntry<Model> buildLoadData(@NonNull Model model,
                                                           int width, int height,
                                                           @NonNull OptionMap options) {
        // The entry is built from the model alone; width, height and options play no part in it.
        InstanceKey key = new InstanceKey(model);
        ObjectDataFetcher<Model> fetcher =
                new ObjectDataFetcher<>(model);

        return new ModelSourceLoader.LoadEntry<>(key, fetcher);
    }

    @Override
    public boolean handles(@NonNull Model model) {
        // Accepts every model.
        return true;
    }
}

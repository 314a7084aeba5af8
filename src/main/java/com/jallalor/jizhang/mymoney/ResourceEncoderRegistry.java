/*
 * Registry that maps resource classes to factories. A lookup returns the factory of the first
 * registered entry whose class is the requested class or a supertype of it. Both methods
 * synchronize on the registry, so registration and lookup can run on different threads.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {

    public final List<RegistryEntry<?>> entries = new ArrayList<>();

    public synchronized <Z> void register(@NonNull Class<Z> cls,
                                          @NonNull RequestFetcherFactory<Z> requestFetcherFactory) {
        this.entries.add(new RegistryEntry(cls, requestFetcherFactory));
    }

    @Nullable
    public synchronized <Z> RequestFetcherFactory<Z> findEncoder(@NonNull Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            RegistryEntry entry = (RegistryEntry) this.entries.get(i);
            // Order matters: a factory registered earlier for a supertype wins over a later, more
            // specific one. Example: with Object registered before String, a lookup for String
            // returns the factory registered for Object.
            if (entry.resourceClass.isAssignableFrom(cls)) {
                return entry.encoder;
            }
        }
        // If no entry matches, the result is null.
        return null;
    }

    public static final class RegistryEntry<T> {

        public final Class<T> resourceClass;

        public final RequestFetcherFactory<T> encoder;

        public RegistryEntry(@NonNull Class<T> cls,
                             @NonNull RequestFetcherFactory<T> requestFetcherFactory) {
            this.resourceClass = cls;
            this.encoder = requestFetcherFactory;
        }
    }
}

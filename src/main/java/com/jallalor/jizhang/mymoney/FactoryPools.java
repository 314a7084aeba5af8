/*
 * Builds object pools that create a new instance when they are empty and reset each instance as it
 * is returned. FactoryPool wraps a synchronized pool, with a Factory for misses and a Resetter
 * applied on release. For Poolable objects it also sets the release guard's flag: false on acquire
 * and true on release. createListPool gives pools of lists made by ArrayListPoolFactory and reset
 * by ArrayListResetter. createPool gives pools of Poolable objects with a no-op reset.
 */
package com.jallalor.jizhang.mymoney;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.List;

public final class FactoryPools {

    /**
     * The capacity of list pools only. createPool takes its own size.
     */
    private static final int DEFAULT_POOL_SIZE = 20;

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool() {
        Pools.Pool<List<T>> result =
                new FactoryPools.FactoryPool<>(
                        new Pools.SynchronizedPool<List<T>>(DEFAULT_POOL_SIZE), new ArrayListPoolFactory(),
                        new ArrayListResetter());
        return result;
    }

    @NonNull
    public static <T extends FactoryPools.Poolable> Pools.Pool<T> createPool(
            int size, @NonNull FactoryPools.Factory<T> factory) {
        return new FactoryPools.FactoryPool<>(new Pools.SynchronizedPool<T>(size), factory,
                NOOP_RESETTER);
    }

    /**
     * Used by createPool, so Poolable objects go back into the pool exactly as they were released.
     */
    public static final FactoryPools.Resetter<Object> NOOP_RESETTER =
            new FactoryPools.Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {

                }
            };

    public interface Poolable {

        @NonNull
        ReleasableResource getReleasable();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final FactoryPools.Factory<T> factory;
        public final FactoryPools.Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the inner pool means it is empty, and the factory makes a fresh
            // instance.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    AppUtils.newBuilder("Created new ").append(result.getClass()).toString();
                }
            }
            // getReleasable() must return a ReleasableResource.ReleaseGuard, or this cast throws
            // ClassCastException.
            if (result instanceof FactoryPools.Poolable) {
                ((ReleasableResource.ReleaseGuard)((FactoryPools.Poolable)result).getReleasable())
                        .released = false;
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof FactoryPools.Poolable) {
                ((ReleasableResource.ReleaseGuard)((FactoryPools.Poolable) instance).getReleasable())
                        .released = true;
            }
            // The reset runs before the instance goes back, so the next acquire gets a reset
            // object. The return value is the inner pool's answer, which is false when that pool
            // is full and does not keep the instance.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Resetter<T> {

        void reset(@NonNull T object);
    }

    public interface Factory<T> {
        T create();
    }
}

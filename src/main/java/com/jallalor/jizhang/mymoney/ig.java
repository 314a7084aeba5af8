/*
 * A registry from a (data, resource, transcode) class triple, keyed by vh, to an ma entry, with
 * registration and lookup both synchronized on the map. Registering null stores the static c
 * instead, so a null lookup result means the triple was never registered.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ig {

    public static final ma<?, ?, ?> c;
    public final ArrayMap<vh, ma<?, ?, ?>> a = new ArrayMap<>();
    public final AtomicReference<vh> b = new AtomicReference<>();

    static {
        List emptyList = Collections.emptyList();
        ba emptyPath = new ba(Object.class, Object.class, Object.class, emptyList, new df(), null);
        List pathList = Collections.singletonList(emptyPath);
        c = new ma(Object.class, Object.class, Object.class, pathList, null);
    }

    public void a(Class<?> dataClass, Class<?> resourceClass, Class<?> resourceTranscodeClass, @Nullable ma<?, ?, ?> path) {
        synchronized (a) {
            a.put(new vh(dataClass, resourceClass, resourceTranscodeClass), path == null ? c : path);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> ma<Data, TResource, Transcode> a(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        // One vh is recycled through b. getAndSet(null) claims it, so a concurrent caller that
        // finds null builds its own, and set() puts a key back after the lookup. The key's fields
        // are overwritten each time, so it is only used to get from the map, never to put.
        vh key = b.getAndSet(null);
        if (key == null) {
            key = new vh();
        }
        key.a = dataClass;
        key.b = resourceClass;
        key.c = transcodeClass;
        final ma<Data, TResource, Transcode> result;
        synchronized (a) {
            result = (ma<Data, TResource, Transcode>) a.get(key);
        }
        b.set(key);

        return result;
    }

}

package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * A class for storing a set of {@link CacheOption}.
 */
public final class OptionMap implements CacheKey {
    /**
     * CachedHashCodeArrayMap caches its hash code, which matters because this map serves as a
     * cache key.
     */
    public final ArrayMap<CacheOption<?>, Object> values = new CachedHashCodeArrayMap<>();

    public void merge(@NonNull OptionMap other) {
        // Where both maps set the same option, the value from other replaces this one.
        values.putAll((SimpleArrayMap<CacheOption<?>, Object>) other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof OptionMap) {
            OptionMap other = (OptionMap) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return AppUtils.newBuilder("Options{values=")
          .append(values)
          .append('}')
          .toString();
    }

    /**
     * Returns the value set for the option, or the option's default value
     * if none has been set.
     *
     * @param option The option to return a value for.
     * @param <T>    The type of the value.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T getOption(@NonNull CacheOption<T> option) {
        // containsKey separates an explicitly stored null from an unset option, so a stored null
        // is returned instead of the default.
        return values.containsKey(option)
          ? (T) values.get(option) : option.defaultValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Each option writes its key bytes and value into the digest, in map order.
        for (int i = 0; i < values.size(); i++) {
            CacheOption option = values.keyAt(i);
            Object value = values.valueAt(i);
            CacheOption.CacheKeyUpdater updater = option.updater;
            // Key bytes are encoded once and then cached on the option itself.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }
}

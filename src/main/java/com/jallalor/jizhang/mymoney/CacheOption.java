/*
 * Names a cached option by a non-empty string key, with an optional default value and an updater
 * that can fold the value into a MessageDigest. Identity rests on the key alone, since equals and
 * hashCode use only key. The memory and disk factories both use the shared no-op updater and
 * differ only in whether a default is given.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class CacheOption<T> {
    /**
     * Ignores all its arguments, so it adds nothing to the digest whatever the value type; that is
     * why one instance can serve every T.
     */
    public static final CacheKeyUpdater<Object> NO_OP_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    public final String key;

    @NonNull
    public final CacheKeyUpdater<T> updater;

    @Nullable
    public final T defaultValue;

    public volatile byte[] keyBytes;

    public CacheOption(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> updater) {
        // TextUtils.isEmpty rejects both a null and an empty key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        FileUtils.requireNonNull(updater, "Argument must not be null");
        this.updater = updater;
    }

    @NonNull
    public static <T> CacheOption<T> memory(@NonNull String key, @NonNull T defaultValue) {
        return new CacheOption<T>(
                key, defaultValue, CacheOption.<T>empty());
    }

    /**
     * Returns the no-op {@link CacheKeyUpdater} typed for {@code T}.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    private static <T> CacheKeyUpdater<T> empty() {
        return (CacheKeyUpdater<T>) NO_OP_UPDATER;
    }

    @NonNull
    public static <T> CacheOption<T> disk(@NonNull String key) {

        return new CacheOption<T>(
                key, /* defaultValue= */ null, CacheOption.<T>empty());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CacheOption) {
            CacheOption<?> other = (CacheOption<?>) o;
            // Options with the same key but different defaults or updaters compare equal.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface CacheKeyUpdater<T> {
        void update(
                @NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}

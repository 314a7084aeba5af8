/*
 * Keeps an ordered list of file encoders keyed by data class. Lookup returns the first encoder
 * whose registered class is the requested class or a supertype of it.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    /** Must be synchronized. */
    public final List<RegistryEntry<?>> encoders = new ArrayList<>();

    @SuppressWarnings({"unchecked"})
    @Nullable
    public synchronized <T> FileEncoder<T> getEncoder(@NonNull Class<T> dataClass) {
        // Lookup takes the first match in registration order, so an encoder for a broad supertype
        // registered early hides more specific ones added later. Null means nothing matched.
        for (RegistryEntry<?> entry : encoders) {
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return (FileEncoder<T>) entry.encoder;
            }
        }
        return null;
    }

    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull FileEncoder<T> encoder) {
        encoders.add(new RegistryEntry<>(dataClass, encoder));
    }

    public static final class RegistryEntry<T> {
        public final Class<T> dataClass;
        public final FileEncoder<T> encoder;

        public RegistryEntry(@NonNull Class<T> dataClass, @NonNull FileEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}

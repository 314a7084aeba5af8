/*
 * Identifies a resource by source key, signature, size, optional transformation, decoded class and
 * options. equals and hashCode compare those parts, and updateDigest feeds the same parts into a
 * MessageDigest in a fixed order. The arrayPool serves only as scratch space during hashing and
 * plays no part in identity.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ResourceCacheKey implements DigestKey {
    public final KeyValueStore2 arrayPool;
    public final int width;
    public final int height;
    public final Class<?> decodedResourceClass;
    public final DigestKey sourceKey;
    public final DigestKey signature;
    public final OptionMap options;
    public final ResourceTransformation<?> transformation;
    /**
     * Class-name bytes shared by all keys, with the cache built with a size of 50, so repeated
     * digests of one class skip getName and encoding.
     */
    public static final SizedCache<Class<?>, byte[]> resolvedClassCache = new SizedCache<>(50L);

    public ResourceCacheKey(KeyValueStore2 arrayPool,
                     DigestKey sourceKey, DigestKey signature,
                     int width, int height,
                     ResourceTransformation<?> transformation,
                     Class<?> clazz,
                     OptionMap options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.decodedResourceClass = clazz;
        this.options = options;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest digest) {
        KeyValueStore2 arrayPool = this.arrayPool;
        // Borrows a byte array for the size; ByteBuffer writes big-endian, so width 100 and height
        // 200 fill the first eight bytes as 00 00 00 64 00 00 00 C8.
        byte[] result = arrayPool.get(8, byte[].class);
        ByteBuffer buffer = ByteBuffer.wrap(result);
        buffer.putInt(this.width).putInt(this.height).array();
        DigestKey signature = this.signature;
        // The digest order is signature, source key, size bytes, transformation when present,
        // options, then class name; a different order gives different digests, so entries stored
        // under the old ones would no longer match.
        signature.updateDigest(digest);
        signature = this.sourceKey;
        signature.updateDigest(digest);
        digest.update(result);
        signature = this.transformation;

        if (signature != null) {
            signature.updateDigest(digest);
        }

        OptionMap options = this.options;
        options.updateDigest(digest);
        SizedCache<Class<?>, byte[]> cache = resolvedClassCache;
        Class<?> resClass = this.decodedResourceClass;
        byte[] bytes = cache.get(resClass);

        // The first digest of a class encodes its name with DigestKey.CHARSET and caches the bytes
        // for later keys.
        if (bytes == null) {
            String name = this.decodedResourceClass.getName();
            bytes = name.getBytes(DigestKey.CHARSET);
            cache.put(resClass, bytes);
        }

        digest.update(bytes);
        // The array goes back to the pool only after digest.update has read it, since the pool may
        // hand it out again.
        arrayPool.put(result);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        // Only transformation may be null on either side, hence CoreUtils.objectsEqual; the other
        // reference fields are dereferenced directly and must be non-null.
        if (other instanceof ResourceCacheKey) {
            ResourceCacheKey otherKey = (ResourceCacheKey) other;
            if (this.height == otherKey.height && this.width == otherKey.width
                    && CoreUtils.objectsEqual(this.transformation, otherKey.transformation)
                    && this.decodedResourceClass.equals(otherKey.decodedResourceClass)
                    && this.sourceKey.equals(otherKey.sourceKey)
                    && this.signature.equals(otherKey.signature)
                    && this.options.equals(otherKey.options)) {
                result = true;
            }
            return result;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same fields as equals; a null transformation is skipped,
        // which both of two equal keys do alike.
        int hash = (this.sourceKey.hashCode() * 31
                + this.signature.hashCode()) * 31 + this.width;
        int sizeHash = hash * 31 + this.height;
        ResourceTransformation<?> transformation = this.transformation;

        if (transformation != null) {
            hash = sizeHash * 31 + transformation.hashCode();
        } else {
            hash = sizeHash;
        }

        int result = (hash * 31 + this.decodedResourceClass.hashCode())
                * 31 + this.options.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newBuilder("ResourceCacheKey{sourceKey=");
        builder.append(this.sourceKey);
        builder.append(", signature=");
        builder.append(this.signature);
        builder.append(", width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append(", decodedResourceClass=");
        builder.append(this.decodedResourceClass);
        builder.append(", transformation='");
        builder.append(this.transformation);
        builder.append('\'');
        builder.append(", options=");
        builder.append(this.options);
        builder.append('}');
        return builder.toString();
    }
}

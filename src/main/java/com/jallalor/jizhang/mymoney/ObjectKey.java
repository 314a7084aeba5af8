/*
 * Cache key that wraps one object. equals and hashCode delegate to that object, and the digest is
 * fed the bytes of its toString in CHARSET. Two keys whose objects are equal but print differently
 * therefore match in equals yet produce different digests.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {

    public final Object object;

    public ObjectKey(@NonNull Object obj) {
        FileUtils.requireNonNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newBuilder("ObjectKey{object=");
        builder.append(this.object);
        builder.append('}');
        return builder.toString();
    }
}

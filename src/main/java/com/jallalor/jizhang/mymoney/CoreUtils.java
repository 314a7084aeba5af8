/*
 * Static helpers shared across the app: hex encoding, a lazily built main-thread Handler with
 * thread checks and posting, Bitmap byte sizes, null-tolerant equality, small hash builders and
 * collection helpers. getMainHandler creates the Handler once and postToMainThread reuses it,
 * while toHexString shares one char buffer under that buffer's lock.
 */
package com.jallalor.jizhang.mymoney;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class CoreUtils {

    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    /**
     * 64 chars hold the hex form of up to 32 bytes, the largest input that reuses this buffer.
     */
    public static final char[] hexBuffer = new char[64];
    @Nullable
    public static volatile Handler mainHandler;

    @NonNull
    public static String toHexString(@NonNull byte[] value) {
        // One shared 64-char buffer serves all callers, so the lock keeps concurrent calls from
        // overwriting each other's digits; input over 32 bytes gets its own buffer.
        synchronized (hexBuffer) {
            char[] hexBufferTmp = value.length <= 32 ? hexBuffer : new char[value.length * 2];
            for (int i = 0; i < value.length; i++) {
                // Each byte splits into high and low nibbles: 0x1A masks to 26, 26>>>4 is 1 giving
                // '1' and 26&0x0f is 10 giving 'a', so "1a"; the 0xff mask turns -1 into 255,
                // written "ff".
                int b = value[i] & 0xff;
                hexBufferTmp[i * 2 + 0] = hexDigits[b >>> 4];
                hexBufferTmp[i * 2 + 1] = hexDigits[b & 0x0f];
            }
            // Only the first length*2 chars are copied, so leftovers from an earlier, longer call
            // never appear in the result.
            return new String(hexBufferTmp, 0, value.length * 2);
        }
    }

    public static Handler getMainHandler() {
        // The volatile field lets the unlocked first read see a fully built Handler, and the
        // second check under the class lock stops two threads each creating one.
        if (mainHandler == null) {
            synchronized (CoreUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @TargetApi(19)
    public static int getBitmapSize(@NonNull Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }

        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            // getAllocationByteCount can throw on some devices; fall back to the row-based size
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static int getBytesPerPixel(@Nullable Bitmap.Config config) {
        // A missing config counts as ARGB_8888, so null yields 4.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        int result;
        switch (config) {
            case ALPHA_8:
                result = 1;
                break;
            case ARGB_4444:
            case RGB_565:
                result = 2;
                break;
            case ARGB_8888:
                result = 4;
                break;
            case RGBA_F16:
                result = 8;
                break;
            default:
                result = 4;
                break;
        }
        return result;
    }

    public static void postToMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    @NonNull
    public static <T> Queue<T> newQueue(int size) {
        return new ArrayDeque<T>(size);
    }

    @NonNull
    public static <T> List<T> filterNonNull(@NonNull Collection<T> input) {
        // The result is a new list in iteration order, sized to the input; an empty input gives an
        // empty list.
        List<T> rl = new ArrayList<T>(input.size());

        for (T i : input) {
            if (i != null) {
                rl.add(i);
            }
        }
        return rl;
    }

    public static boolean deepEquals(@Nullable Object a, @Nullable Object b) {
        if (a == null) {
            return b == null;
        }
        // Values implementing EquatableValue decide equality themselves, and isEquivalentTo also
        // receives a null b.
        if (a instanceof EquatableValue) {
            return ((EquatableValue) a).isEquivalentTo(b);
        }
        return a.equals(b);
    }

    public static int hashFloat(float a) {
        int result = 17;
        // Starts from 17*31 = 527 and adds the float's raw bits, so equal bit patterns hash alike.
        result = 31 * result + Float.floatToIntBits(a);
        return result;
    }

    public static int hashInt(int a) {
        int result = 17;
        // hashInt(5) is 527 + 5 = 532; large inputs wrap around in int arithmetic.
        result = 31 * result + a;
        return result;
    }

    public static int hashCombine(@Nullable Object v, int hash) {
        // Folds v into a running hash: hashCombine(null, 3) is 0 + 93 = 93.
        return (v == null ? 0 : v.hashCode()) + 31 * hash;
    }

    // Integer.MIN_VALUE is accepted as a valid dimension as well
    public static boolean bothPositive(int a, int b) {
        // (10, Integer.MIN_VALUE) gives true, while (10, 0) and (-1, 5) give false.
        return (a > 0 || a == Integer.MIN_VALUE) && (b > 0 || b == Integer.MIN_VALUE);
    }
}

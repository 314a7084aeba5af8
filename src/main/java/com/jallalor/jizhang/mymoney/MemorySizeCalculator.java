/*
 * Splits an app's memory budget into byte sizes for an array pool, a bitmap pool and a memory
 * cache. The Builder gathers device facts (activity manager, display metrics, platform level) and
 * default scales; the constructor turns them into three fixed sizes. The array pool is a flat
 * size, while the other two are multiples of one full-screen 4-byte-per-pixel bitmap, shrunk in
 * proportion when they do not fit beside the array pool within the scaled memory class.
 */
package com.jallalor.jizhang.mymoney;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {
    public final Context context;
    public final int arrayPoolSize;
    public final int bitmapPoolSize;
    public final int memoryCacheSize;

    public MemorySizeCalculator(Builder builder) {
        this.context = builder.context;

        // Low-RAM devices get half the configured array pool; the default 4194304 becomes 2097152.
        int bytes = builder.activityManager.isLowRamDevice()
                ? builder.arrayPoolBytes / 2
                : builder.arrayPoolBytes;
        this.arrayPoolSize = bytes;
        ActivityManager activityManager = builder.activityManager;
        float bitmap = builder.memoryCacheScale;
        float write = builder.lowMemoryBitmapPoolScale;

        // maxSize is the memory class in bytes times 0.4, or times 0.33 on a low-RAM device; a 256
        // MB class gives 268435456 × 0.4, rounded to 107374182.
        float scale = activityManager.isLowRamDevice() ? write : bitmap;
        scale = (float) (activityManager.getMemoryClass()
                * 1024 * 1024) * scale;
        int maxSize = Math.round(scale);
        ScreenDimensions dimensions = builder.screenDimensions;
        // 4 bytes per pixel of one full screen
        float size = (float) (4
                * ((DisplayMetricsScreenDimensions) dimensions).metrics.widthPixels
                * ((DisplayMetricsScreenDimensions) builder.screenDimensions)
                .metrics.heightPixels) * builder.arrayPoolScreens;
        // On a 1080×1920 screen one screen is 8294400 bytes; with arrayPoolScreens 1 the memory
        // cache candidate is 8294400, and with bitmapPoolScreens 2 the bitmap pool candidate is
        // 16588800.
        int arrayPoolScreenBytes = Math.round(size);
        size = (float) (4
                * ((DisplayMetricsScreenDimensions) builder.screenDimensions).metrics.widthPixels
                * ((DisplayMetricsScreenDimensions) builder.screenDimensions).metrics.heightPixels)
                * builder.bitmapPoolScreens;
        int screenSize = Math.round(size);
        // Room left for the two screen-based sizes once the array pool is taken out.
        int availableSize = maxSize - this.arrayPoolSize;
        int totalScreens = screenSize + arrayPoolScreenBytes;

        // In the example, 24883200 fits within 107374182 − 4194304 = 103179878, so both candidates
        // are kept as computed.
        if (totalScreens <= availableSize) {
            this.bitmapPoolSize = screenSize;
            this.memoryCacheSize = arrayPoolScreenBytes;
        } else {
            // Otherwise the room is shared in the ratio of the screen counts: 12000000 bytes with
            // 2 and 1 screens gives a part of 4000000, so 8000000 for the bitmap pool and 4000000
            // for the memory cache.
            float totalScales = builder.arrayPoolScreens
                    + builder.bitmapPoolScreens;
            float part = availableSize / totalScales;
            this.bitmapPoolSize = Math.round(part
                    * builder.bitmapPoolScreens);
            this.memoryCacheSize = Math.round(part
                    * builder.arrayPoolScreens);
        }

        if (Log.isLoggable("MemorySizeCalculator", Log.DEBUG)) {
            this.formatSize(this.bitmapPoolSize);
            this.formatSize(this.memoryCacheSize);
            this.formatSize(this.arrayPoolSize);
            this.formatSize(maxSize);
            builder.activityManager.getMemoryClass();
            builder.activityManager.isLowRamDevice();
        }
    }

    public final String formatSize(int size) {
        return Formatter.formatFileSize(this.context, (long) size);
    }

    public static final class Builder {
        public static final int defaultBitmapPoolScreens;

        public ScreenDimensions screenDimensions;
        public ActivityManager activityManager;
        public final Context context;
        public float bitmapPoolScreens = 2.0f;
        public float arrayPoolScreens;
        public int arrayPoolBytes = 4194304;
        public float lowMemoryBitmapPoolScale = 0.33f;
        public float memoryCacheScale = 0.4f;

        public Builder(Context context) {
            // arrayPoolScreens starts at the static default, 4 below API 26 and 1 from API 26, and
            // drops to 0 on low-RAM devices from API 26, which makes memoryCacheSize 0 in either
            // branch.
            arrayPoolScreens = (float) defaultBitmapPoolScreens;

            this.context = context;
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            screenDimensions = new DisplayMetricsScreenDimensions(
                    context.getResources().getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && activityManager.isLowRamDevice()) {
                arrayPoolScreens = 0.0f;
            }
        }

        static {
            defaultBitmapPoolScreens = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ? 4 : 1;
        }
    }

    public interface ScreenDimensions {
    }

    public static final class DisplayMetricsScreenDimensions
            implements ScreenDimensions {
        public final DisplayMetrics metrics;

        public DisplayMetricsScreenDimensions(DisplayMetrics metrics) {
            this.metrics = metrics;
        }
    }
}

/*
 * Holds the process-wide image caches that ImageLoadTask reads and fills. These are an in-memory
 * LRU of bitmaps measured in bytes and a disk cache in the app's external cache directory.
 * getInstance builds a single instance lazily from the application context, using double-checked
 * locking on the volatile field. The static helpers work out a power-of-two sample size, decode
 * bytes with retries on OutOfMemoryError, and close streams while logging checked failures.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.Closeable;
import java.io.File;

public class ImageLoader {
    
    private static final String TAG = "ssp_ImageLoad";

    public static volatile ImageLoader sInstance;

    public LruCache<String, Bitmap> memoryCache;
    public DiskCache diskCache;

    public ImageLoader(Context context) {
        // The budget is the smaller of one sixteenth of the maximum heap and 16 MiB. For example,
        // a 256 MiB heap gives 16 MiB and a 128 MiB heap gives 8 MiB.
        int memoryCacheSize = Math.min(((int) Runtime.getRuntime().maxMemory()) / 16, 16 * 1024 * 1024);
        memoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            public final int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in bytes to match that budget; a null bitmap counts as zero.
                if (bitmap == null) {
                    return 0;
                }
                return bitmap.getByteCount();
            }
        };
        // If the disk cache cannot be opened, the error is logged and diskCache stays null, so
        // users of the loader must cope with memory caching only.
        try {
            File DISK_CACHE_DIR = new File(context.getExternalCacheDir(), ".issp_image");
            diskCache = DiskCache.open(DISK_CACHE_DIR);
        } catch (Throwable t) {
            Logger2.error(TAG, "", t);
        }
    }

    public static ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    // Building from the application context stops the singleton from holding on to
                    // whatever context the first caller passed.
                    Context appContext = context.getApplicationContext();
                    sInstance = new ImageLoader(appContext);
                }
            }
        }
        return sInstance;
    }

    public interface ImageCallback {
    }
    
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 1000x800 image for a 200x200 target gives halves of 500 and 400. The sample
        // goes 1 to 2 to 4, then 125 and 100 fall below 200, so 4 is returned and the decode is
        // 250x200.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 在保证解析出的bitmap宽高分别大于目标尺寸宽高的前提下，取可能的inSampleSize的最大值
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        // Runtime exceptions from close are rethrown; only checked exceptions are logged and
        // swallowed.
        try {
            c.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            Logger2.error(TAG, "closeQuietly: ", e);
        }
    }

    public static Bitmap decodeBitmap(byte[] source, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Without a positive width and height, the image is decoded at full size with a sample of
        // 1.
        if (reqHeight > 0 && reqWidth > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(source, 0, source.length, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = null;
        for (int i = 0; i < 4; i++) {
            try {
                bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);
                break;
            } catch (OutOfMemoryError e) {
                Logger2.error(TAG, "read network error", e);
                options.inSampleSize = options.inSampleSize << 1;
            }
        }
        return bitmap;
    }
}

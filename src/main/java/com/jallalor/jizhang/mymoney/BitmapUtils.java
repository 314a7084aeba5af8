/*
 * Draws a small bitmap centered over a copy of a larger one, scaled so it spans a given fraction
 * of the larger bitmap's width and height, and builds a settings path through CollectionUtil.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap 工具类
 */
public class BitmapUtils {
    /** UTF-8 字符集常量 */
    public static final String utf8Charset = new String(new byte[]{'U', 'T', 'F', '-', '8'});
    /** "H" */
    public static final String hPrefix = new String(new byte[]{'H'});
    /** "2" */
    public static final String versionTwo = new String(new byte[]{'2'});

    /**
     * 在大图中心叠加小图水印。
     * @param large 大图
     * @param small 小图（水印）
     * @param ratio 小图在大图中的占比 (0-1)，超出范围时使用 0.2
     */
    public static Bitmap overlayBitmap(Bitmap large, Bitmap small, float ratio) {
        if (large == null) return null;
        if (small == null) return large;

        // The bounds are inclusive, so 0 and 1 are kept, and a ratio of 0 scales the overlay down
        // to nothing.
        if (ratio < 0 || ratio > 1) ratio = 0.2f;

        int lw = large.getWidth(), lh = large.getHeight();
        int sw = small.getWidth(), sh = small.getHeight();

        Bitmap result = Bitmap.createBitmap(lw, lh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(large, 0, 0, null);

        int centerX = lw / 2;
        int centerY = lh / 2;

        // Example: a 1000x800 base, a 100x50 overlay and ratio 0.2 give scales 2 and 3.2, so the
        // overlay drawn at (450, 375) ends up 200x160 around the center.
        float scaleX = 1f * lw * ratio / sw;
        float scaleY = 1f * lh * ratio / sh;
        canvas.scale(scaleX, scaleY, centerX, centerY);
        canvas.drawBitmap(small, centerX - sw / 2, centerY - sh / 2, null);

        return result;
    }

    public static String getSettingValue() {
        return CollectionUtil.buildExternalPath(Constants.SETTING_PATH);
    }
}

/*
 * Stand-in for the uCrop fork's UCrop (the fork is not served). There is no crop screen: start()
 * crops the source image to its centre square at once (GIF and WebP pass uncropped when the options
 * forbid cropping them), writes it to the destination and hands the result to the fragment's
 * onActivityResult under the request code, with the output uri and size extras the picture
 * selector reads (or result code 96 and the error).
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class UCrop {
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX";
    public static final String EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    /**
     * Unlike uCrop, which opens its crop screen for a result, this stub decodes, crops and writes
     * the image on the calling thread before it returns; only the call to onActivityResult is
     * posted to the main thread.
     */
    public void start(Context context, final Fragment fragment, final int requestCode) {
        final Intent result = new Intent();
        int resultCode;
        try {
            crop(context.getContentResolver(), result);
            resultCode = Activity.RESULT_OK;
        } catch (Exception ex) {
            result.putExtra(EXTRA_ERROR, ex);
            resultCode = RESULT_ERROR;
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, code, result);
            }
        });
    }

    private void crop(ContentResolver resolver, Intent result) throws Exception {
        if (source == null || destination == null) {
            throw new IllegalArgumentException("source and destination are required");
        }
        String type = resolver.getType(source);
        String name = (type != null ? type : source.toString()).toLowerCase(Locale.ROOT);
        if (options.forbidCropGifWebp && (name.contains("gif") || name.contains("webp"))) {
            result.putExtra(EXTRA_OUTPUT_URI, source);
            return;
        }
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IllegalStateException("cannot decode " + source);
        }
        // The crop is always the centred square, whatever aspect settings were given. For example,
        // a 4000 x 3000 image gives side 3000, left 500 and top 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, side, side);
        // a file uri (the picker's crop output in the app's cache) is written directly: the
        // resolver's stream fails on closing under the host
        try (OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : resolver.openOutputStream(destination)) {
            if (out == null) {
                throw new IllegalStateException("cannot write " + destination);
            }
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        result.putExtra(EXTRA_OUTPUT_URI, destination);
        result.putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f);
        result.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, side);
        result.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, side);
        result.putExtra(EXTRA_OUTPUT_OFFSET_X, left);
        result.putExtra(EXTRA_OUTPUT_OFFSET_Y, top);
    }

    /** The crop settings the app passes; kept as given. */
    public static class Options {
        /**
         * Only forbidCropGifWebp is read in this stub. The other fields, and the stored
         * imageEngine and dataSource, have no effect, since there is no crop screen for them to
         * configure.
         */
        public boolean hideBottomControls;
        public boolean freeStyleCropEnabled;
        public boolean showCropFrame = true;
        public boolean showCropGrid = true;
        public boolean circleDimmedLayer;
        public boolean cropDragSmoothToCenter = true;
        public boolean forbidCropGifWebp;
        public boolean forbidSkipMultipleCrop;
        public float maxScaleMultiplier = 10f;
        public boolean darkStatusBarBlack;
        public int statusBarColor;
        public int toolbarColor;
        public int toolbarWidgetColor;

        public void setHideBottomControls(boolean hide) {
            hideBottomControls = hide;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            freeStyleCropEnabled = enabled;
        }

        public void setShowCropFrame(boolean show) {
            showCropFrame = show;
        }

        public void setShowCropGrid(boolean show) {
            showCropGrid = show;
        }

        public void setCircleDimmedLayer(boolean circle) {
            circleDimmedLayer = circle;
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            cropDragSmoothToCenter = smooth;
        }

        public void isForbidCropGifWebp(boolean forbid) {
            forbidCropGifWebp = forbid;
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            forbidSkipMultipleCrop = forbid;
        }

        public void setMaxScaleMultiplier(float multiplier) {
            maxScaleMultiplier = multiplier;
        }

        public void isDarkStatusBarBlack(boolean black) {
            darkStatusBarBlack = black;
        }

        public void setStatusBarColor(int color) {
            statusBarColor = color;
        }

        public void setToolbarColor(int color) {
            toolbarColor = color;
        }

        public void setToolbarWidgetColor(int color) {
            toolbarWidgetColor = color;
        }
    }
}

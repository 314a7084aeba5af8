/*
 * Decodes animated WebP, and on API 31 and up animated AVIF, into AnimatedImageDrawable resources
 * through the platform ImageDecoder. Two nested decoders, one for InputStream sources and one for
 * ByteBuffer sources, first check the image type with the shared header parsers. They then turn
 * their source into an ImageDecoder.Source and pass it to the outer decode. Its result is wrapped
 * in a resource that estimates its byte size and stops the animation on recycle.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A class to decode {@link android.graphics.drawable.AnimatedImageDrawable Drawables} for
 * animated images on API 28 and above.
 *
 * <p>Supports animated webp, and animated avif on API 31 and above.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class AnimatedImageDecoder {
    /**
     * Both nested decoders share the parsers and arrayPool for header type detection.
     */
    public final List<ImageHeaderParser> parsers;
    public final KeyValueStore2 arrayPool;

    public AnimatedImageDecoder(List<ImageHeaderParser> parsers, KeyValueStore2 arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }
    /**
     * Animated AVIF only counts on API 31 (S) or later, so on API 28 to 30 this returns false for
     * it.
     */
    public final boolean isAnimatedType(ImageHeaderParser.ImageType type) {
        return type == ImageHeaderParser.ImageType.ANIMATED_WEBP
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
    }
    /**
     * Handles InputStream sources. Both methods cast the source, so a source of any other type
     * throws ClassCastException.
     */
    public static final class StreamDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public StreamDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(@NonNull Object source, @NonNull OptionMap options)
                throws IOException {
            InputStream stream = (InputStream) source;
            return decoder.isAnimatedType(ImageTypeReader.getImageType(decoder.parsers, stream, decoder.arrayPool));
        }

        @Override
        public Resource<Drawable> decode(@NonNull Object source,
                                         int width,
                                         int height,
                                         @NonNull OptionMap options)
                throws IOException {
            // The whole stream is read into a ByteBuffer, because ImageDecoder.createSource takes
            // a buffer here and not a stream.
            ByteBuffer byteBuffer = ByteBufferUtils.fromStream((InputStream) source);
            ImageDecoder.Source imageSource = ImageDecoder.createSource(byteBuffer);
            return decoder.decode(imageSource, width, height, options);
        }
    }

    /**
     * Handles ByteBuffer sources. The buffer is given to ImageDecoder as it is, without the copy
     * that the stream path makes.
     */
    public static final class ByteBufferDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public ByteBufferDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(@NonNull Object source, @NonNull OptionMap options)
                throws IOException {
            ByteBuffer buffer = (ByteBuffer) source;
            return decoder.isAnimatedType(
                    ImageTypeReader.getImageTypeFromBuffer(decoder.parsers, buffer));
        }

        @Override
        public Resource<Drawable> decode(@NonNull Object source,
                                         int width,
                                         int height,
                                         @NonNull OptionMap options)
                throws IOException {
            ImageDecoder.Source imageSource = ImageDecoder.createSource((ByteBuffer) source);
            return decoder.decode(imageSource, width, height, options);
        }
    }
    public Resource<Drawable> decode(@NonNull ImageDecoder.Source source, int width, int height,
                              @NonNull OptionMap options)
            throws IOException {
        // ImageDecoder calls HeaderDecodedListener once the header is read, passing on the
        // requested width, height and options.
        Drawable result =
                ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        // A decoded drawable that is not animated, such as a single-frame image, ends in
        // IOException instead of being returned.
        if (result instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) result);
        }
        throw new IOException(
                "Received unexpected drawable type for animated image, failing: " + result);
    }

    public static final class AnimatedDrawableResource implements Resource<Drawable> {
        public final AnimatedImageDrawable drawable;

        public AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @NonNull
        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @NonNull
        @Override
        public Drawable get() {
            return drawable;
        }

        @Override
        public int getSize() {
            // Estimates size as two ARGB_8888 frames. For example, a 100x50 image at 4 bytes per
            // pixel gives 2*100*50*4 = 40000 bytes. The leading 2L keeps the product in long until
            // the final int cast.
            return (int)
                    (2L
                            * drawable.getIntrinsicWidth()
                            * drawable.getIntrinsicHeight()
                            * CoreUtils.getBytesPerPixel(Bitmap.Config.ARGB_8888));
        }

        @Override
        public void recycle() {
            // Recycling stops playback and drops callbacks so that the drawable no longer drives
            // views.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }
    }
}

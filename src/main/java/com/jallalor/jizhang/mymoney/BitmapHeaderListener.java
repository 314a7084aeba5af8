/*
 * Configures an ImageDecoder once the image header is known, on API 28 and later. The constructor
 * reads the target size and the format, downsample strategy, hardware flag and color space from an
 * OptionMap. onHeaderDecoded then uses those values and the header's ImageInfo to choose the
 * allocator, the memory policy, the partial-image behaviour, the target size and the target color
 * space.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.P)
public final class BitmapHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    public final DownsampleStrategy strategy;
    public final DecodeFormat format;
    public final boolean allowHardware;
    public final ColorSpaceOption colorSpace;
    public final HardwareConfigState hardwareState = HardwareConfigState.getInstance();
    public final int width;
    public final int height;

    public BitmapHeaderListener(int width, int height, @NonNull OptionMap options) {
        this.width = width;
        this.height = height;
        format = options.getOption(DecodeOptions.FORMAT);
        strategy = options.getOption(DownsampleStrategy.OPTION);
        // A missing ALLOW_HARDWARE option counts as false, so the unboxing on the right never sees
        // null.
        allowHardware = options.getOption(DecodeOptions.ALLOW_HARDWARE) != null
                && options.getOption(DecodeOptions.ALLOW_HARDWARE);
        colorSpace = options.getOption(DecodeOptions.COLOR_SPACE);
    }

    @Override
    public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info,
            @NonNull ImageDecoder.Source source) {
        boolean isHardwareConfigSafe = hardwareState
                .isHardwareConfigAllowed(width, height, allowHardware, false);

        // Hardware allocation when it is allowed for this size, software otherwise.
        decoder.setAllocator(isHardwareConfigSafe
                ? ImageDecoder.ALLOCATOR_HARDWARE : ImageDecoder.ALLOCATOR_SOFTWARE);

        // Only PREFER_RGB_565 asks for the low-RAM memory policy. Other formats keep the decoder's
        // default.
        if (format == DecodeFormat.PREFER_RGB_565) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        // Returning false makes an incomplete image fail the decode instead of being kept.
        decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
            @Override
            public boolean onPartialImage(@NonNull ImageDecoder.DecodeException de) {
                return false;
            }
        });

        Size original = info.getSize();
        // Integer.MIN_VALUE keeps the original dimension.
        int targetWidth = width == Integer.MIN_VALUE ? original.getWidth() : width;
        int targetHeight = height == Integer.MIN_VALUE ? original.getHeight() : height;
        // Suppose a 4000x3000 image has a 1000x1000 target and the strategy returns 0.25. The
        // decoder then targets 1000x750, with Math.round giving the nearest whole pixel.
        float scalingFactor = strategy.getScaleFactor(original.getWidth(), original.getHeight(),
                targetWidth, targetHeight);
        int scaledWidth = Math.round(scalingFactor * original.getWidth());
        int scaledHeight = Math.round(scalingFactor * original.getHeight());
        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            original.getWidth();
            original.getHeight();
        }
        decoder.setTargetSize(scaledWidth, scaledHeight);

        // With no color space option, the decoder keeps its own target color space.
        if (colorSpace == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // Display P3 is chosen only when it was requested and the source reports a wide-gamut
            // color space. Every other case targets sRGB.
            boolean isP3Eligible = colorSpace == ColorSpaceOption.DISPLAY_P3
                    && info.getColorSpace() != null
                    && info.getColorSpace().isWideGamut();
            decoder.setTargetColorSpace(
                    ColorSpace.get(isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
        } else if (Build.VERSION.SDK_INT >= 26) {
            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        }
    }
}

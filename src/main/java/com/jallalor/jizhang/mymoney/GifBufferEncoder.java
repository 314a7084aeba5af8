/*
 * Writes a GIF resource to a file by copying its decoder's raw data buffer, and reports success
 * through the boolean result.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.IOException;

public class GifBufferEncoder implements RequestFetcherFactory {
    public GifBufferEncoder() {
    }


    @Override
    public boolean encode(@NonNull Object resource, @NonNull File file, @NonNull OptionMap options) {
        // The resource must be a ResourceHolder wrapping a GifDrawable; anything else throws
        // ClassCastException.
        GifDrawable drawable =
                (GifDrawable) ((ResourceHolder) resource).get();
        boolean failed = false;

        boolean written;
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing does not move the
            // decoder's buffer.
            BufferFiles.writeToFile(drawable.state.frameLoader.gifDecoder.getData().asReadOnlyBuffer(), file);
            written = true;
        } catch (IOException e) {
            // a failed write is reported through the return value
            written = failed;
        }

        return written;
    }

    @NonNull
    @Override
    public EncodeMode getEncodeStrategy(@NonNull OptionMap options) {
        // Marks the encoded data as source data.
        return EncodeMode.SOURCE;
    }
}

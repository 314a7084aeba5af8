/*
 * Decodes GIF images that arrive as an InputStream. decode reads the whole stream into a byte
 * array and hands it, wrapped in a ByteBuffer, to the wrapped ByteBuffer GIF decoder. handles
 * accepts a source only when animation is not disabled in the options and the header parsers
 * identify the stream as a GIF, with bytePool supplying buffers for that check. Both methods cast
 * the Object source to InputStream.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class GifStreamDecoder implements ResourceDecoder {

    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final KeyValueStore2 bytePool;

    public GifStreamDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> wrapped,
                            KeyValueStore2 byteArrayPool) {
        this.parsers = parsers;
        this.gifDecoder = wrapped;
        this.bytePool = byteArrayPool;
    }

    @Override
    public Resource<GifDrawable> decode(@NonNull Object source, int width, int height, @NonNull OptionMap options) throws IOException {
        InputStream stream = (InputStream) source;
        // 16384 is both the starting capacity and the read chunk size. Larger streams grow the
        // buffer, so the whole image is held in memory before decoding.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        byte[] data = null;

        try {
            int nRead;
            byte[] buffer = new byte[16384];
            while ((nRead = stream.read(buffer)) != -1) {
                baos.write(buffer, 0, nRead);
            }
            baos.flush();
            data = baos.toByteArray();
        } catch (IOException ignored) {
            // a failed read leaves data null and nothing is decoded
        }

        if (data != null) {
            return gifDecoder.decode(ByteBuffer.wrap(data), width, height, options);
        }

        // Reached only when the read threw, since a finished read always sets data.
        return null;
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull OptionMap options) throws IOException {
        InputStream stream = (InputStream) source;
        // The option check runs first, so header detection, which reads from the stream, is
        // skipped when animation is disabled.
        return !options.getOption(GifDecodeOptions.DISABLE_ANIMATION)
                && ImageTypeReader.getImageType(parsers, stream, bytePool) == ImageHeaderParser.ImageType.GIF;
    }
}

/*
 * Decodes image data given as a ByteBuffer on API 28 and up by wrapping it in a platform
 * ImageDecoder.Source and passing it, with the target size and options, to an ImageDecoderHelper.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(api = 28)
public final class ByteBufferImageDecoder implements ResourceDecoder {
  public final ImageDecoderHelper decoder = new ImageDecoderHelper();

  @Override public boolean handles(@NonNull Object bytes, @NonNull OptionMap options) {
    // Accepts every input, so callers must pass only ByteBuffer data, or the cast in decode
    // throws.
    return true;
  }

  @Override public Resource decode(
      @NonNull Object bytes, int width, int height, @NonNull OptionMap options)
      throws IOException {
    ImageDecoder.Source source = ImageDecoder.createSource((ByteBuffer) bytes);
    return decoder.decode(source, width, height, options);
  }
}

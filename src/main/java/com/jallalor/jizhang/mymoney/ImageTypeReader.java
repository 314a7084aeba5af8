/*
 * Reads an image's type and orientation and decodes it to a Bitmap from three kinds of source: a
 * file descriptor, an InputStream held in a wrapper, and a ByteBuffer. Each reader asks its list
 * of ImageHeaderParser objects in order and stops at the first answer other than UNKNOWN or -1.
 * Between parsers it resets, rewinds or reopens the source, so each parser reads from the start.
 * The static helpers apply this scheme to marked streams and to buffers. StreamImageReader uses
 * them for both queries, while ByteBufferImageReader uses the buffer helper only for the type.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Interface for reading orientation and MIME type data from some image stream or byte data.
 */
public interface ImageTypeReader {

  /**
   * Returns the first orientation a parser reports, or -1 when none does.
   */
  int getOrientation() throws IOException;

  /**
   * Only the stream reader does any work here; the descriptor and buffer readers leave close
   * empty.
   */
  void close();

  @Nullable
  Bitmap decodeBitmap(BitmapFactory.Options options);

  /**
   * Returns the first non-UNKNOWN type from the parsers, or UNKNOWN when every parser gives up.
   */
  ImageHeaderParser.ImageType getImageType() throws IOException;

  /**
   * Reader over a ParcelFileDescriptor that opens a fresh FileInputStream on the descriptor for
   * every parser and calls rewinder.a() after each attempt.
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  final class FileDescriptorImageReader implements ImageTypeReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final KeyValueStore2 arrayPool;
    public final List<ImageHeaderParser> parsers;

    public FileDescriptorImageReader(ParcelFileDescriptor fileDescriptor,
        List<ImageHeaderParser> parsers, KeyValueStore2 arrayPool) {
      // The pool and parser list are checked with FileUtils.requireNonNull, while the descriptor
      // is passed to the rewinder unchecked.
      FileUtils.requireNonNull(arrayPool, "Argument must not be null");
      this.arrayPool = arrayPool;
      FileUtils.requireNonNull(parsers, "Argument must not be null");
      this.parsers = parsers;
      this.rewinder = new ParcelFileDescriptorRewinder(fileDescriptor);
    }

    @Override
    public void close() {
      // Do nothing.
    }

    @Nullable
    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
      // With options asking only for bounds, BitmapFactory fills in the size and returns null.
      return BitmapFactory.decodeFileDescriptor(rewinder.a().getFileDescriptor(), null, options);
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
      for (int i = 0, size = parsers.size(); i < size; i++) {
        ImageHeaderParser parser = parsers.get(i);
        RecyclableInputStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
          // The stream is closed quietly in finally even when the parser throws, and such a throw
          // still escapes after cleanup and skips the remaining parsers.
          stream = new RecyclableInputStream(new FileInputStream(rewinder.a().getFileDescriptor()), arrayPool);
          type = parser.a(stream);
        } finally {
          if (stream != null) {
            stream.closeQuietly();
          }
          rewinder.a();
        }
        // With parsers [A, B] where A gives UNKNOWN and B gives PNG, PNG is returned; if both give
        // UNKNOWN the loop ends and UNKNOWN is returned.
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      }

      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation() throws IOException {
      for (int i = 0, size = parsers.size(); i < size; i++) {
        ImageHeaderParser parser = parsers.get(i);
        RecyclableInputStream stream = null;
        int orientation;
        try {
          stream = new RecyclableInputStream(new FileInputStream(rewinder.a().getFileDescriptor()), arrayPool);
          orientation = parser.a(stream, arrayPool);
        } finally {
          if (stream != null) {
            stream.closeQuietly();
          }
          rewinder.a();
        }
        // Here -1 means the parser found nothing, so the first other value wins, including 0.
        if (orientation != -1) {
          return orientation;
        }
      }

      return -1;
    }
  }

  /**
   * Reader over an InputStream held by a StreamWrapper, whose stream is fetched again through
   * getStream for each operation.
   */
  final class StreamImageReader implements ImageTypeReader {
    public final StreamWrapper streamReader;
    public final KeyValueStore2 arrayPool;
    public final List<ImageHeaderParser> parsers;

    public StreamImageReader(InputStream is, List<ImageHeaderParser> parsers,
        KeyValueStore2 arrayPool) {
      FileUtils.requireNonNull(arrayPool, "Argument must not be null");
      this.arrayPool = arrayPool;
      FileUtils.requireNonNull(parsers, "Argument must not be null");
      this.parsers = parsers;
      this.streamReader = new StreamWrapper(is, arrayPool);
    }

    @Override
    public void close() {
      // close is the only method here that releases the wrapped stream; decoding and parsing leave
      // it open.
      streamReader.recyclableStream.release();
    }

    @Nullable
    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
      InputStream recyclableInputStream = streamReader.getStream();
      return BitmapFactory.decodeStream(recyclableInputStream, null, options);
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
      // Type and orientation both go through the static helpers, which mark the stream and reset
      // it around each parser.
      return ImageTypeReader.getImageType(parsers, streamReader.getStream(), arrayPool);
    }

    @Override
    public int getOrientation() throws IOException {
      return ImageTypeReader.getImageOrientation(parsers, streamReader.getStream(), arrayPool);
    }
  }

  /**
   * Reader over a ByteBuffer whose constructor, unlike the other two, does no null checks; each
   * operation starts from ByteBufferUtil.fromBuffer on the stored buffer.
   */
  final class ByteBufferImageReader implements ImageTypeReader {
    public final ByteBuffer byteBuffer;
    public final List<ImageHeaderParser> parsers;
    public final KeyValueStore2 arrayPool;

    public ByteBufferImageReader(ByteBuffer byteBuffer, List<ImageHeaderParser> parsers,
        KeyValueStore2 arrayPool) {
      this.byteBuffer = byteBuffer;
      this.parsers = parsers;
      this.arrayPool = arrayPool;
    }

    @Override
    public void close() {
      // Do nothing.
    }

    @Nullable
    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
      // BitmapFactory reads the buffer through a ByteBufferInputStream like any other stream.
      ByteBuffer buffer = ByteBufferUtil.fromBuffer(byteBuffer);
      InputStream bbis = new ByteBufferUtil.ByteBufferInputStream(buffer);
      return BitmapFactory.decodeStream(bbis, null, options);
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
      return ImageTypeReader.getImageTypeFromBuffer(parsers, ByteBufferUtil.fromBuffer(byteBuffer));
    }

    @Override
    public int getOrientation() throws IOException {
      ByteBuffer buffer = ByteBufferUtil.fromBuffer(byteBuffer);
      // A null from fromBuffer is reported as no orientation.
      if (buffer == null) {
        return -1;
      }
      // This is the same first-answer loop as the descriptor reader, except that every parser
      // shares one buffer instance instead of getting a fresh stream.
      for (int i = 0, size = parsers.size(); i < size; i++) {
        ImageHeaderParser parser = parsers.get(i);
        int orientation;
        try {
          orientation = parser.a(buffer, arrayPool);
        } finally {
          // Rewind the buffer for the next parser.
          ByteBufferUtil.fromBuffer(buffer);
        }
        if (orientation != -1) {
          return orientation;
        }
      }
      return -1;
    }
  }

    @NonNull
    public static ImageHeaderParser.ImageType getImageType(
        @NonNull List<ImageHeaderParser> parsers,
        @Nullable InputStream is,
        @NonNull KeyValueStore2 byteArrayPool)
        throws IOException {
        // A null stream yields UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // A stream without mark support is wrapped in MarkableInputStream; only the local variable
        // is replaced, so the caller's reference still points at the unwrapped stream.
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }
        // The mark limit is 5242880 bytes, which is 5 MiB; under the InputStream mark contract, a
        // parser that reads past it may make the later reset throw IOException.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Make sure we always reset to be safe.
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(
        @NonNull List<ImageHeaderParser> parsers, @Nullable ByteBuffer buffer)
        throws IOException {
        // A null buffer yields UNKNOWN without consulting any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(buffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Called after every parser, even one that throws, before the next parser sees the
                // buffer.
                BufferUtils.resetBuffer(buffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Uses the same mark and reset scheme as getImageType, with -1 as the no-answer value; for
     * parser results [-1, 6, 3] the loop returns 6 and never calls the third parser.
     */
    public static int getImageOrientation(
        @NonNull List<ImageHeaderParser> parsers,
        @Nullable InputStream is,
        @NonNull KeyValueStore2 byteArrayPool)
        throws IOException {
        int orientation = -1;
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result;
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                is.reset();
            }
            if (result != -1) {
                orientation = result;
                break;
            }
        }
        return orientation;
    }
}

/*
 * Reads lines from a stream through an 8192-byte buffer, where pos up to end is the unread part.
 * readLine returns text up to the next '\n', without that '\n' or a '\r' just before it, and
 * refills the buffer as needed. A line that spans refills is gathered in a ByteArrayOutputStream.
 * readLine and close lock on the stream, and close nulls the buffer to mark the reader closed. End
 * of input surfaces as EOFException from fill, so a final line without '\n' is not returned.
 */
package com.jallalor.jizhang.mymoney;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public int pos;
    public int end;
    public final InputStream in;
    public final Charset charset;
    public byte[] buf;

    public LineReader(InputStream inputStream, Charset charset) {
        // throw null raises a NullPointerException for a null argument; only
        // ReaderCharsets.SUPPORTED is accepted.
        if (inputStream == null || charset == null) {
            throw null;
        }
        if (!charset.equals(ReaderCharsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = inputStream;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    public final String readLine() throws IOException {
        synchronized (this.in) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            }
            // An empty buffer is refilled first, and fill throws EOFException when no bytes
            // remain.
            if (this.pos >= this.end) {
                fill();
            }
            for (int index = this.pos; index != this.end; index++) {
                if (this.buf[index] == 10) {
                    // Drop a trailing '\r' before the '\n'
                    int lineEnd;
                    // index != pos keeps the look-back inside the current line. Example: bytes
                    // "ab\r\n" from pos 0 give lineEnd 2 and the line "ab", and pos becomes 4.
                    if (index != this.pos && this.buf[index - 1] == 13) {
                        lineEnd = index - 1;
                    } else {
                        lineEnd = index;
                    }
                    String line = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = index + 1;
                    return line;
                }
            }
            // Capacity is the leftover byte count plus 80 spare bytes. toString strips one
            // trailing '\r', because that '\r' may have ended an earlier chunk.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public final String toString() {
                    int length = this.count;
                    if (length > 0 && this.buf[length - 1] == 13) {
                        length--;
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byteArrayOutputStream.write(this.buf, this.pos, this.end - this.pos);
                // end = -1 is overwritten when fill succeeds; if fill throws, pos >= end still
                // holds, so the next readLine refills instead of re-reading bytes already copied.
                this.end = -1;
                fill();
                for (int index = this.pos; index != this.end; index++) {
                    if (this.buf[index] == 10) {
                        // A '\n' at the very start of the new chunk adds nothing; the line is
                        // whatever was gathered before it.
                        if (index != this.pos) {
                            byteArrayOutputStream.write(this.buf, this.pos, index - this.pos);
                        }
                        this.pos = index + 1;
                        return byteArrayOutputStream.toString();
                    }
                }
            }
        }
    }

    /**
     * Overwrites the buffer from offset 0, so call it only after pos up to end has been consumed
     * or copied.
     */
    public final void fill() throws IOException {
        InputStream inputStream = this.in;
        byte[] buffer = this.buf;
        int read = inputStream.read(buffer, 0, buffer.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = read;
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.in) {
            // A second close does nothing, because buf is already null.
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }
}

/*
 * Wraps an InputStream and passes each call straight through. The last IOException thrown by a
 * read or skip is kept in exception before being rethrown. Instances come from a shared pool
 * through obtain and go back through recycle, which clears both fields. The pool queue is locked
 * around each poll and offer.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public final class ExceptionCatchingInputStream extends InputStream {
    @GuardedBy("POOL")
    public static final Queue<ExceptionCatchingInputStream> pool = CoreUtils.newQueue(0);

    public InputStream stream;
    public IOException exception;

    @NonNull
    public static ExceptionCatchingInputStream obtain(@NonNull InputStream toWrap) {
        ExceptionCatchingInputStream result;
        synchronized (pool) {
            result = pool.poll();
        }

        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }


        result.stream = toWrap;
        return result;
    }


    /**
     * Only the read and skip methods record exceptions; available, close, mark and reset pass
     * failures through unrecorded.
     */
    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {

            return stream.read();
        } catch (IOException e) {

            // Recorded before rethrowing, so the failure stays readable through exception after
            // the caller has caught it.
            exception = e;
            throw e;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {

            return stream.skip(byteCount);
        } catch (IOException e) {

            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {

            return stream.read(buffer);
        } catch (IOException e) {

            exception = e;
            throw e;
        }
    }

    /**
     * After recycle, stream is null, so any call before the next obtain throws
     * NullPointerException. A stale exception from the last use is also gone.
     */
    public void recycle() {
        exception = null;

        stream = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {

            return stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {

            exception = e;
            throw e;
        }
    }
}

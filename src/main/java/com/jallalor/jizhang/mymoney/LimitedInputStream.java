/*
 * Limits how many bytes can be read or skipped after mark. mark stores readlimit as a remaining
 * budget, and each read or skip subtracts what it actually moved. At zero, reads return -1 and
 * skip returns 0 until reset. Integer.MIN_VALUE means no limit, which is the state before any mark
 * and after reset. available is capped at the remaining budget.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(@NonNull InputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        limit = readlimit;
    }

    @Override
    public int read() throws IOException {
        // A spent budget makes read return -1 without touching the wrapped stream.
        if (clampToLimit(1) != -1) {
            int result = super.read();
            consumeLimit(1);
            return result;
        } else {
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        if (byteCount != -1) {
            long skipped = super.skip(byteCount);
            consumeLimit(skipped);
            return skipped;
        } else {
            return 0;
        }
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        // Example: with limit 10, a request for 64 bytes asks the wrapped stream for 10 bytes. If
        // it returns 10, the limit drops to 0 and the next read returns -1.
        len = (int) clampToLimit(len);
        if (len != -1) {
            int count = super.read(b, off, len);
            consumeLimit(count);
            return count;
        } else {
            return -1;
        }
    }

    public final void consumeLimit(long writed) {
        // A count of -1 (end of stream) leaves the budget unchanged.
        if (limit != Integer.MIN_VALUE && writed != -1) {
            limit = (int) (limit - writed);
        }
    }

    /**
     * Returns -1 when the budget is spent, the budget itself when byteCount exceeds it, and
     * otherwise byteCount unchanged.
     */
    public final long clampToLimit(long byteCount) {
        if (limit == 0) {
            return -1;
        } else {
            if (limit != Integer.MIN_VALUE && byteCount > limit) return limit;
            return byteCount;
        }
    }
}

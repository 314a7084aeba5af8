/*
 * Okio source that hands upstream bytes to its reader and copies each read chunk into a downstream
 * sink as it goes. Reaching end of stream closes the downstream. An upstream read error, or a
 * close that cannot drain the rest in time, aborts the exchange instead. The closed flag ensures
 * only one of these ends happens. Timeouts are those of the upstream.
 */
package com.jallalor.jizhang.mymoney;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public class TeeSource implements Source {
    /**
     * Set once the downstream has been closed or the exchange aborted; after that, neither is
     * touched again.
     */
    public boolean closed;
    public final BufferedSource upstream;
    public final BufferedSink downstream;
    public final SinkRequestBody exchange;

    public TeeSource(ResponseBodyRewriter responseBodyRewriter,
              BufferedSource originSource, SinkRequestBody sinkRequestBody, BufferedSink bufferedSink) {
        this.upstream = originSource;
        this.exchange = sinkRequestBody;
        this.downstream = bufferedSink;
    }

    /**
     * 若剩余数据无法在 100 毫秒内读尽，则中止写入；随后关闭上游。
     *
     * @throws IOException
     */
    @Override
    public void close() throws IOException {
        // discard drains the rest through read, so those bytes are still copied and end of stream
        // closes the downstream. Only a drain not finished within 100 ms aborts. The upstream is
        // closed in every case.
        if (!this.closed && !OkioUtils.discard(this, 100, TimeUnit.MILLISECONDS)) {
            this.closed = true;
            this.exchange.abort();
        }
        this.upstream.close();
    }

    /**
     * 从上游读取数据，并复制到下游
     */
    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead;
        try {
            bytesRead = this.upstream.read(sink, byteCount);
        } catch (IOException e) {
            // On a read error the exchange is aborted rather than leaving a partial downstream.
            if (!this.closed) {
                this.closed = true;
                this.exchange.abort();
            }
            throw e;
        }
        if (bytesRead == -1) {
            if (!this.closed) {
                this.closed = true;
                this.downstream.close();
            }
            return -1;
        }
        // Copy, not move, so the reader still gets the bytes. Example: a sink already holding 100
        // bytes that reads 50 more has size 150, and offset 100 with length 50 copies only the new
        // bytes.
        sink.copyTo(this.downstream.buffer(), sink.size() - bytesRead, bytesRead);
        // Only complete segments are pushed on, so the downstream buffer stays bounded while a
        // partial segment waits for more data or for close.
        this.downstream.emitCompleteSegments();
        return bytesRead;
    }

    @Override
    public Timeout timeout() {
        return this.upstream.timeout();
    }
}

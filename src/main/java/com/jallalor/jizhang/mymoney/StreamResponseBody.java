/*
 * OkHttp response body that returns a BufferedSource, length and content type fixed when it is
 * built.
 */
package com.jallalor.jizhang.mymoney;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class StreamResponseBody extends ResponseBody {
    @Nullable
    public final String contentType;
    /**
     * Returned as given; OkHttp treats -1 as an unknown length.
     */
    public final long contentLength;
    public final BufferedSource source;

    public StreamResponseBody(@Nullable String contentType, long contentLength, BufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public MediaType contentType() {
        // Parsed again on each call; a null string or one okhttp3 cannot parse yields null.
        return contentType != null ? MediaType.parse(contentType) : null;
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}

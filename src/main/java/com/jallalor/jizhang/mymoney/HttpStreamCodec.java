/*
 * Declares the operations of an HTTP stream codec built on OkHttp and Okio types. It covers
 * writing request headers and body, reading response headers, length, body and trailers,
 * cancelling, and exposing its CodecConnection.
 */
package com.jallalor.jizhang.mymoney;

import java.io.IOException;
import java.net.ProtocolException;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

public interface HttpStreamCodec {
    /** 创建RequestBody */
    Sink createRequestBody(Request request, long contentLength) throws ProtocolException;

    /** 请求头 */
    void writeRequestHeaders(Request request) throws IOException;

    void flushRequest();

    void finishRequest();

    /**
     * May return null, so callers must check before building a response from it.
     */
    @Nullable Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    long contentLength(Response response);

    Source openResponseBody(Response response);

    Headers trailers();

    /** 取消Http请求 */
    void cancel();

    CodecConnection connection();
}

/*
 * OkHttp interceptor that opens a stream through the chain's StreamAllocator and continues the
 * chain with it.
 */
package com.jallalor.jizhang.mymoney;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpRequestInterceptor implements Interceptor {
    public HttpRequestInterceptor(OkHttpClient okHttpClient) {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        InterceptorChainImpl chainImpl = (InterceptorChainImpl) chain;
        Request request = chainImpl.request;
        StreamAllocator allocator = chainImpl.allocator;
        // The chain must be an InterceptorChainImpl or the cast throws; openStream gets true for
        // every method except GET.
        return chainImpl.proceed(request, allocator, allocator.openStream(chain, !request.method().equals("GET")));
    }

}

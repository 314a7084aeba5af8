/*
 * Ends an OkHttp interceptor chain without calling proceed: it writes the request headers and body
 * through the chain's Exchange, then reads the response headers and wraps the body stream into the
 * Response it returns. The chain must be a RealInterceptorChain with a non-null exchange. Each I/O
 * failure is reported to the event listener, recorded on the finder and the connection, and then
 * rethrown.
 */
package com.jallalor.jizhang.mymoney;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class CallServerInterceptor implements Interceptor {
   public final boolean forWebSocket;

   public CallServerInterceptor(boolean forWebSocket) {
      this.forWebSocket = forWebSocket;
   }

   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      RealInterceptorChain realChain = (RealInterceptorChain)chain;
      Exchange exchange = realChain.exchange;
      if (exchange == null) {
         throw new IllegalStateException();
      }
      Request request = realChain.request;
      // Saved as sentRequestAtMillis on every response built below.
      long sentRequestMillis = System.currentTimeMillis();

      try {
         exchange.eventListener.requestHeadersStart(exchange.call);
         exchange.codec.writeRequestHeaders(request);
         exchange.eventListener.requestHeadersEnd(exchange.call, request);
      } catch (IOException e) {
         exchange.eventListener.requestFailed(exchange.call, e);
         exchange.finder.trackFailure();
         exchange.codec.connection().trackFailure(e);
         throw e;
      }

      Response.Builder responseBuilder = null;
      boolean responseHeadersStarted;
      if (JsonArrayUtil.isNotGetOrHead(request.method()) && request.body() != null) {
         // With Expect: 100-continue, the headers are flushed and response headers are read before
         // any body is written; a builder returned here means the server answered early, so the
         // body is not sent.
         if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
            exchange.flushRequest();
            exchange.eventListener.responseHeadersStart(exchange.call);
            responseBuilder = exchange.readResponseHeaders(true);
            responseHeadersStarted = true;
         } else {
            responseHeadersStarted = false;
         }

         if (responseBuilder == null) {
            // A duplex body is written without closing the sink, so the caller can keep streaming;
            // for the same reason finishRequest is skipped below.
            if (request.body().isDuplex()) {
               exchange.flushRequest();
               BufferedSink bufferedSink = Okio.buffer(exchange.createRequestBody(request, true));
               request.body().writeTo(bufferedSink);
            } else {
               BufferedSink bufferedSink = Okio.buffer(exchange.createRequestBody(request, false));
               request.body().writeTo(bufferedSink);
               bufferedSink.close();
            }
         } else {
            // The body was not sent, so the request side is marked done, and a connection that is
            // not multiplexed accepts no new exchanges.
            exchange.transmitter.exchangeMessageDone(exchange, true, false, (IOException)null);
            if (!exchange.connection().isMultiplexed()) {
               exchange.codec.connection().noNewExchanges();
            }
         }
      } else {
         exchange.transmitter.exchangeMessageDone(exchange, true, false, (IOException)null);
         responseHeadersStarted = false;
      }

      if (request.body() == null || !request.body().isDuplex()) {
         try {
            exchange.codec.finishRequest();
         } catch (IOException e) {
            exchange.eventListener.requestFailed(exchange.call, e);
            exchange.finder.trackFailure();
            exchange.codec.connection().trackFailure(e);
            throw e;
         }
      }

      if (!responseHeadersStarted) {
         exchange.eventListener.responseHeadersStart(exchange.call);
      }

      if (responseBuilder == null) {
         responseBuilder = exchange.readResponseHeaders(false);
      }

      Response response = responseBuilder.request(request).handshake(exchange.connection().handshake).sentRequestAtMillis(sentRequestMillis).receivedResponseAtMillis(System.currentTimeMillis()).build();
      int code = response.code();
      // An interim 100 status is replaced by reading the headers a second time; for example, a 100
      // followed by a 200 returns the 200 response.
      if (code == 100) {
         responseBuilder = exchange.readResponseHeaders(false);
         response = responseBuilder.request(request).handshake(exchange.connection().handshake).sentRequestAtMillis(sentRequestMillis).receivedResponseAtMillis(System.currentTimeMillis()).build();
         code = response.code();
      }

      exchange.eventListener.responseHeadersEnd(exchange.call, response);
      Response innerResponse;
      // A WebSocket upgrade answered with 101 gets an empty body, so no response body source is
      // opened on the stream.
      if (this.forWebSocket && code == 101) {
         innerResponse = response.newBuilder().body(OkioUtils.EMPTY_RESPONSE).build();
      } else {
         Response.Builder builder = response.newBuilder();
         RealResponseBody responseBody;
         try {
            exchange.eventListener.responseBodyStart(exchange.call);
            String contentType = response.header("Content-Type");
            long contentLength = exchange.codec.reportedContentLength(response);
            Source source = exchange.codec.openResponseBodySource(response);
            Exchange.ResponseBodySource bodySource = exchange.new ResponseBodySource(source, contentLength);
            responseBody = new RealResponseBody(contentType, contentLength, Okio.buffer(bodySource));
         } catch (IOException e) {
            exchange.eventListener.responseFailed(exchange.call, e);
            exchange.finder.trackFailure();
            exchange.codec.connection().trackFailure(e);
            throw e;
         }
         innerResponse = builder.body(responseBody).build();
      }

      // Connection: close on either the request or the response stops the connection from taking
      // further exchanges.
      if ("close".equalsIgnoreCase(innerResponse.request().header("Connection")) || "close".equalsIgnoreCase(innerResponse.header("Connection"))) {
         exchange.codec.connection().noNewExchanges();
      }

      // 204 and 205 responses must not carry content; a 204 reporting a length of 12 throws a
      // ProtocolException naming the code and the length.
      if ((code == 204 || code == 205) && innerResponse.body().contentLength() > 0L) {
         throw new ProtocolException(AppUtils.buildInt("HTTP ", code, " had non-zero Content-Length: ").append(innerResponse.body().contentLength()).toString());
      } else {
         return innerResponse;
      }
   }
}

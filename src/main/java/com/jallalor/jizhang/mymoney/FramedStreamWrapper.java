/*
 * Framed source and sink pair whose close() goes to the given Exchange. The connection argument is
 * accepted but never stored.
 */
package com.jallalor.jizhang.mymoney;

import okio.BufferedSink;
import okio.BufferedSource;

public class FramedStreamWrapper extends WebSocketRealConnection.FramedSourceBase {

   public final Exchange cancelHandler;

    public FramedStreamWrapper(Connection connection, boolean openDrawer, BufferedSource bufferedSource, BufferedSink bufferedSink, Exchange exchange) {
        super(openDrawer, bufferedSource, bufferedSink);
        cancelHandler = exchange;
    }

    @Override
    public void close() {
        cancelHandler.complete(-1L, true, true, null);
    }
}

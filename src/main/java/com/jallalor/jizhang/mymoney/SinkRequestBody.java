/*
 * Exposes an okio Sink through body() alongside an abort() operation.
 */
package com.jallalor.jizhang.mymoney;

import okio.Sink;

public interface SinkRequestBody {
    void abort();

    Sink body();
}

/*
 * Receives progress updates as an int, then a final completion call.
 */
package com.jallalor.jizhang.mymoney;

public interface ProgressCallback {
    void onProgress(final int progress);

    void onComplete();
}

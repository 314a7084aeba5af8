/*
 * Receives an integer error code; the method is annotated for calls on the main thread.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.MainThread;

public interface ErrorListener {
    @MainThread void onError(int code);
}

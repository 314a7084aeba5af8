/*
 * Reports an AdStrategy result: the strategy on success, or a code and message on error.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

public interface ResultCallback5 {
    void onError(int i,@NonNull String message);

    void onSuccess(@NonNull AdStrategy target);
}

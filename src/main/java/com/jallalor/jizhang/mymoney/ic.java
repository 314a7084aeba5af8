/*
 * Factory contract: given an lc, it returns a non-null hc<T, Y>.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

public interface ic<T, Y> {

    /**
     * 创建一个Loader
     */
    @NonNull
    hc<T, Y> a(@NonNull lc multiFactory);

}

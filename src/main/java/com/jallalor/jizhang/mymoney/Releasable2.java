package com.jallalor.jizhang.mymoney;

/**
 * A presenter or repository that frees what it holds when its screen goes away.
 */
public interface Releasable2 {
    default void release() {
        CacheUtils.process(this);
    }
}

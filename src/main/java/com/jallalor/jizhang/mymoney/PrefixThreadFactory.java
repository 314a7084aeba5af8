/*
 * Names each thread it creates with a shared prefix followed by a counter that starts at 1, giving
 * names such as prefix1, then prefix2.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrefixThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(
            runnable,
            AppConstants3.THREAD_NAME_PREFIX + threadCount.getAndIncrement()
        );
    }
}

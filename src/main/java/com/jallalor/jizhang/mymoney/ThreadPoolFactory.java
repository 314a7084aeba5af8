/*
 * Builds thread pools that use PrefixThreadFactory threads, an unbounded LinkedBlockingQueue and
 * LoggingRejectionHandler, so tasks beyond the core threads wait in the queue instead of starting
 * more threads.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {
    public static Executor newDefaultExecutor() {

        // Core and maximum size are the processor count plus one, giving 9 threads on 8
        // processors, or 4 if the query throws; the 10-second keep-alive applies only to threads
        // above core, and there are none.
        int corePoolSize;
        try {
            corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
        } catch (Throwable t) {
            t.printStackTrace();
            corePoolSize = 4;
        }
        int maximumPoolSize = corePoolSize;
        long keepAliveTime = 10L;
        TimeUnit unit = TimeUnit.SECONDS;
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
        ThreadFactory threadFactory = new PrefixThreadFactory();
        return new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            unit,
            workQueue,
            threadFactory,
            new LoggingRejectionHandler()
        );
    }

    /**
     * Because the queue is unbounded, no thread beyond corePoolSize is ever created, so a larger
     * maximumPoolSize has no effect; ThreadPoolExecutor throws IllegalArgumentException for a
     * maximum below the core size.
     */
    public static Executor newExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit) {
        ThreadFactory threadFactory = new PrefixThreadFactory();
        return new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            timeUnit,
            new LinkedBlockingQueue(),
            threadFactory,
            new LoggingRejectionHandler()
        );
    }
}

/*
 * Base for thread pools: the constructor sets default sizing, calls configure() so a subclass can
 * adjust the public fields, then builds one ThreadPoolExecutor from them. The queue holds 2^11 =
 * 2048 tasks; once it is full and maximumPoolSize threads are busy, DiscardPolicy drops new tasks
 * without an error, and core threads also time out after keepAliveSeconds.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseScheduler {

    public int corePoolSize;
    public int maximumPoolSize;
    public long keepAliveSeconds;
    public TimeUnit timeUnit;

    public static int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Blocking Queue
     **/
    public BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>((int)Math.pow(2.0,11.0));
    public RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.DiscardPolicy();
    public ThreadFactory threadFactory = new NamedThreadFactory("base Scheduler",5);

    public boolean allowCoreThreadTimeOut = true;

    public ThreadPoolExecutor executor;

    public BaseScheduler(){
        // Example: with 8 CPUs the core size is max(2, min(7, 4)) = 4 and the maximum 17; with 1
        // CPU it is max(2, 0) = 2 and the maximum 3.
        corePoolSize = Math.max(2,Math.min(cpuCount - 1, 4));
        maximumPoolSize = cpuCount * 2 + 1;
        keepAliveSeconds = 30;
        timeUnit = TimeUnit.SECONDS;

        // configure() runs before executor exists, so an override must change these fields rather
        // than the executor.
        configure();

        executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveSeconds,
                timeUnit,
                workQueue,
                threadFactory,
                rejectedHandler
        );
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(allowCoreThreadTimeOut);
    }

    public abstract void configure();

    public final void execute(@NonNull Runnable runnable) {
        Runnable task = runnable;
        try {
            // When Logger2.logLevel is 1 the task is wrapped in MonitoredRunnable for pool
            // logging; any exception thrown by submission is ignored.
            executor.execute((Logger2.logLevel==1?true:false) ? new MonitoredRunnable(this, task) : task);
        } catch (Exception ignore) {
            ;
        }
    }
}

/*
 * Keeps one shared thread factory and rejection handler, created once when the class loads, and
 * builds executors that use them. createExecutor makes a pool with x core and y maximum threads
 * and a 60-second idle timeout that also covers core threads, so an idle pool shrinks to none. Its
 * queue has no size limit, so once x threads are busy new tasks wait in the queue instead of
 * starting threads toward y.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {
    final public static ThreadFactory threadFactory;
    final public static RejectedExecutionHandler rejectHandler;

    static {
        threadFactory = new PrefixThreadFactory();
        rejectHandler = new ThreadPoolRejectHandler();
    }

    public static ThreadPoolExecutor executor;
    public static LinkedBlockingQueue<Runnable> taskQueue;
    public static ThreadPoolExecutor backupExecutor;
    public static LinkedBlockingQueue<Runnable> backupQueue;

    public static ThreadPoolExecutor createExecutor(int x, int y) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                x,
                y,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory
        );
        executor.setRejectedExecutionHandler(rejectHandler);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}

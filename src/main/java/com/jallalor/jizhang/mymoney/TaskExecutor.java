/*
 * Lazily creates one shared TaskExecutor holding a single-thread pool from ThreadPoolHelper and a
 * single-thread scheduled executor. execute submits BackgroundTask objects to the pool.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskExecutor
{
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile TaskExecutor instance;

    public ThreadPoolExecutor executor;
    public ScheduledThreadPoolExecutor scheduledExecutor;

    public TaskExecutor()
    {
        this.executor = ThreadPoolHelper.createExecutor(1, 1);
        this.scheduledExecutor = new ScheduledThreadPoolExecutor(1,
            ThreadPoolHelper.threadFactory);
    }

    public static TaskExecutor getInstance()
    {
        if (instance == null)
        {
            synchronized (TaskExecutor.class)
            {
                if (instance == null)
                {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * A null task, a missing pool or a shut-down pool drops the task silently. Failures from
     * submit, such as rejection, are caught and discarded, and the returned future is not kept, so
     * the task's result is not seen here.
     */
    public void execute(BackgroundTask task)
    {
        if (task == null)
        {
            return;
        }
        if (this.executor == null || this.executor.isShutdown())
        {
            return;
        }
        try
        {
            long startTime = System.currentTimeMillis();
            if (this.executor == null || this.executor.isShutdown())
            {
                return;
            }
            @SuppressWarnings("unchecked")
            FutureTask<Object> future = (FutureTask<Object>) this.executor
                .submit(task);
        }
        catch (Throwable t)
        {
        }
    }
}

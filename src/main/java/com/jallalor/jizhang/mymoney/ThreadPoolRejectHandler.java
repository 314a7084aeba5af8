/*
 * Sends tasks that a ThreadPoolExecutor rejects to a backup pool held in ThreadPoolHelper, created
 * on the first rejection, instead of dropping them.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolRejectHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger2.tag("ThreadPoolFactory").warn("Exceeded ThreadPoolExecutor pool size");
        // The lock makes creation happen once for calls through this handler.
        synchronized (this) {
            if (ThreadPoolHelper.backupExecutor == null) {
                // Two threads and an unbounded queue, so the backup pool queues extra tasks rather
                // than rejecting them.
                ThreadPoolHelper.backupQueue = new LinkedBlockingQueue<Runnable>();
                ThreadPoolHelper.backupExecutor = new ThreadPoolExecutor(2, 2,
                        60L, TimeUnit.SECONDS, ThreadPoolHelper.backupQueue, ThreadPoolHelper.threadFactory);
            }
        }
        ThreadPoolHelper.backupExecutor.execute(r);
    }
}

/*
 * Creates non-daemon threads with a chosen priority, named from a prefix, a static pool number
 * taken once per factory, and a per-factory thread counter.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final static AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    public String namePrefix;
    public int priority;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String name, int priority) {
        this.namePrefix = name;
        this.priority = priority;
        // For the first factory built with name "io", threads are named "ssp_thread_manager mName
        // # io-pool-1-thread-1", then "-thread-2", and so on.
        this.namePrefix = this.namePrefix + "-pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
    }


    @Override
    public final Thread newThread(Runnable r) {
        Thread mThread = new Thread(r, "ssp_thread_manager mName # " + namePrefix +
                threadNumber.getAndIncrement());
        if (mThread.isDaemon()) {
            mThread.setDaemon(false);
        }
        // Out-of-range priorities fall back to normal priority.
        boolean priority1Illegal = this.priority > 10 || this.priority <= 0;
        // For example, priority 7 is kept, while 0 or 11 becomes 5.
        mThread.setPriority((priority1Illegal ? 1 : 0) != 0 ? 5 : this.priority);
        return mThread;
    }
}

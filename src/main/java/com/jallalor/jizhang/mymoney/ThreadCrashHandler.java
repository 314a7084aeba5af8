/*
 * Uncaught-exception handler that logs the thread name and the throwable under the
 * ThreadPoolFactory tag. It ignores its constructor argument and keeps no state.
 */
package com.jallalor.jizhang.mymoney;

public class ThreadCrashHandler implements Thread.UncaughtExceptionHandler {
    public ThreadCrashHandler(PrefixThreadFactory threadPoolBuilder) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        Logger2.tag("ThreadPoolFactory").info(new Object[]{AppUtils.newBuilder("线程名字=").append(thread.getName()).append("线程crash信息").toString(), th});
    }
}

/*
 * Wraps a task submitted through BaseScheduler so that, with Logger2.logLevel at 1, it logs the
 * worker thread name and the executor's pool, active, task, queue and completed counts before
 * running the task on that same thread.
 */
package com.jallalor.jizhang.mymoney;

public final class MonitoredRunnable implements Runnable {

    public MonitoredRunnable(BaseScheduler scheduler, Runnable runnable) {
        this.scheduler = scheduler;
        this.runnable = runnable;
    }

    public final BaseScheduler scheduler;
    public final Runnable runnable;

    @Override
    public final void run() {

         // The level is read again here, so a change after submission turns logging off; a logging
         // failure is caught so the task still runs.
         if ((Logger2.logLevel == 1 ? 1 : 0) != 0) {
             try{
                 Logger2.debug("ssp_Scheduler",", Thread Name:" + Thread.currentThread().getName() +
                         ",ThreadPool Size:" + scheduler.executor.getPoolSize() +
                         ",Thread ActiveCount:" + scheduler.executor.getActiveCount() +
                         ",ThreadPool TaskCount:" + scheduler.executor.getTaskCount() +
                         ",ThreadPool WorkQueueSize:" + scheduler.executor.getQueue().size() +
                         ",ThreadPool CompletedTaskCount:" + scheduler.executor.getCompletedTaskCount());
             }catch (Exception e){
                 Logger2.error("ssp_sdk","wrapperRunnable:",e);
             }
         }
        this.runnable.run();
    }
}

/*
 * Runs a task's compute() on whatever thread calls run() and posts the outcome to one handler on
 * the main looper. Message 1 carries the result and message 2 the Throwable, each wrapped in a
 * TaskResult together with the task. The handler is created lazily and shared by every task. On
 * the main thread it only checks that the task reference is set and then returns.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A task that runs {@link #compute()} and posts its result, or the error it threw,
 * to a handler on the main thread.
 */
public abstract class BackgroundTask<T> implements Runnable {
    /**
     * Set once by getHandler and reused by all tasks; read it through getHandler, since it stays
     * null until the first call.
     */
    public static MainThreadHandler handler;

    /**
     * Receives task results and task errors on the main thread.
     */
    public static class MainThreadHandler extends Handler {
        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            TaskResult obj = (TaskResult) msg.obj;
            // Nothing is delivered further; only the task reference is checked.
            switch (msg.what) {
                case 1:
                    if (obj.task == null) {
                        throw new NullPointerException();
                    }
                    return;
                case 2:
                    BackgroundTask task = obj.task;
                    Throwable error = (Throwable) obj.value;
                    if (task == null) {
                        throw new NullPointerException();
                    }
                    return;
                case 3:
                    if (obj.task == null) {
                        throw new NullPointerException();
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public static class TaskResult<T> {
        public TaskResult(BackgroundTask<T> task, T value) {
            this.task = task;
            this.value = value;
        }

        public final BackgroundTask<T> task;
        public final T value;
    }

    public static Handler getHandler() {
        // Locking on the class makes concurrent first calls create a single handler.
        synchronized (BackgroundTask.class) {
            if (handler == null)
                handler = new MainThreadHandler(Looper.getMainLooper());
            return handler;
        }
    }

    @Override
    public void run() {
        try {
            System.currentTimeMillis();
            T result = compute();
            getHandler().obtainMessage(1, new TaskResult<T>(
                    this, result)).sendToTarget();
        } catch (Throwable e) {
            // Catching Throwable means errors as well as exceptions are posted as message 2
            // instead of escaping run().
            getHandler().obtainMessage(2, new TaskResult(
                    this, e)).sendToTarget();
        } finally {
            System.currentTimeMillis();
        }
    }

    /**
     * Performs the actual task.
     */
    public abstract T compute();

}

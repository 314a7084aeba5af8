package com.jallalor.jizhang.mymoney;

/**
 * Started on a new thread by every BaseActivity.initViews with a task name and a code. The tree
 * holds nothing that says what the task does, so it only keeps its two arguments.
 */
public class TaskThread implements Runnable {
    public final String name;
    public final int code;

    public TaskThread(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public void run() {
    }
}

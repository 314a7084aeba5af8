/*
 * Runnable that hides one view held by the wrapped task if it is set (8 is View.GONE), copies a
 * value across the task's fields, then shows another view if that one is set.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import com.baidu.oauth.sdkbqt.auth.i;

public class AuthFinishTask implements Runnable {
    public final i authTask;

    public AuthFinishTask(i task) {
        this.authTask = task;
    }

    @Override
    public void run() {
        if (this.authTask.i != null) {
            this.authTask.i.setVisibility(8);
        }
        i task = this.authTask;
        task.c.a = task.l.a;
        if (task.e != null) {
            task.e.setVisibility(View.VISIBLE);
        }
    }
}

package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A presenter's context and its main-thread handler, which the screen clears when it is destroyed.
 */
public class ContextBoundHelper {
    public Context context;
    public Handler handler;

    public ContextBoundHelper(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }
}

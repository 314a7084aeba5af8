package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * Held by the sign-in screen; keeps the application context.
 */
public class EventTracker {
    public Context context;

    public EventTracker(Context context) {
        this.context = context.getApplicationContext();
    }
}

package com.jallalor.jizhang.mymoney;

import android.os.Handler;

public class HandlerUtils {
    /**
     * Drops every pending callback and message of the handler; a null handler is ignored.
     */
    public static void release(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}

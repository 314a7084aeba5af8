/*
 * Handles messages for a WheelView on the Looper of the thread that created the handler. Message
 * 1000 invalidates the view, and 2000 calls a with WheelView.a.FLING. Message 3000 posts a
 * ScrollRunnable 200 ms later, but only when the view's e field is non-null. Other codes are
 * ignored.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {
    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1000) {
            if (i != 2000) {
                if (i != 3000) {
                    return;
                }
                WheelView wheelView1 = this.wheelView;
                if (wheelView1.e != null) {
                    wheelView1.postDelayed(new ScrollRunnable(wheelView1), 200L);
                    return;
                }
                return;
            }
            this.wheelView.a(WheelView.a.FLING);
            return;
        }

        this.wheelView.invalidate();
    }
}

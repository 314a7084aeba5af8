/*
 * Runnable that carries a width and height fixed at construction and, when run, writes them to the
 * object at tv.this$0.f, doing nothing when that object is null.
 */
package com.jallalor.jizhang.mymoney;

import com.norvabex.sspsdk.component.e.a.b;
import com.norvabex.sspsdk.component.e.i$a;

public final class SizeUpdateTask implements Runnable {

    public SizeUpdateTask(i$a tv, int videoWidth, int videoHeight) {
        this.tv = tv;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public final i$a tv;
    public final int videoWidth;
    public final int videoHeight;

    @Override
    public final void run() {
        applySize(this.tv, this.videoWidth, this.videoHeight);
    }

    private static void applySize(i$a host, int width, int height) {
        b textureView = host.this$0.f;
        if (textureView != null) {
            int newWidth = width;
            int newHeight = height;
            // Width goes to b and height to a; requestLayout runs only when either differs, so
            // repeating the same size causes no new layout pass.
            if (textureView.b != newWidth || textureView.a != newHeight) {
                textureView.b = newWidth;
                textureView.a = newHeight;
                textureView.requestLayout();
            }
        }
    }
}

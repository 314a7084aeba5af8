/*
 * Stand-in for the GDT (qq.e) ad SDK's express ad view (com.qq.e.ads.nativ.NativeExpressADView): the members the
 * app calls. The stand-in never loads an ad, so nothing creates one.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public abstract class NativeExpressADView extends FrameLayout {
    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract void setMediaListener(NativeExpressMediaListener listener);

    public abstract void preloadVideo();

    public abstract void render();
}

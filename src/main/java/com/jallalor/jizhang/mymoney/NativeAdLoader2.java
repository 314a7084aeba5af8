/*
 * Turns a successful ad strategy into one NativeAdImpl per AdInfo, each built from the loader's
 * context and slot. It then posts a NativeAdLoadTask on mainHandler, so the listener is reached on
 * that handler's thread.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdLoader2 extends NativeAdLoader {

    public NativeAdLoader2(Context context, QyAdSlot qyAdSlot, IQYNative.QYNativeAdListener listener) {
        super(context, qyAdSlot, listener);
    }

    @Override
    public final void onSuccess(@NonNull AdStrategy strategy) {
        // A strategy with null ads produces no callback at all.
        if (strategy.ads == null) return;
        List nativeAdArrayList = new ArrayList<>();
        for (AdInfo info : strategy.ads) {
            nativeAdArrayList.add(new NativeAdImpl(context, adSlot, info));
        }
        // Without a listener the built list is simply dropped.
        if (null != this.listener) {
            mainHandler.post(new NativeAdLoadTask(this, nativeAdArrayList));
        }
    }
}

/*
 * Base for native ad loaders that hold a context, a slot and a listener. onError does not call the
 * listener directly. It posts an ErrorRunnable to a main-looper handler, so the listener gets only
 * the code, on the main thread. With a null listener nothing is posted.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

public abstract class NativeAdLoader implements ResultCallback5 {

    /**
     * Bound to the main looper at construction, whatever thread calls onError.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;

    public QyAdSlot adSlot;

    public final IQYNative.QYNativeAdListener listener;

    public NativeAdLoader(Context context, QyAdSlot adSlot, IQYNative.QYNativeAdListener listener) {
        this.context = context;
        this.listener = listener;
        this.adSlot = adSlot;
    }

    @Override
    public void onError(int errCode, @NonNull String errMessage) {
        if (listener != null) {
            mainHandler.post(new ErrorRunnable(this, errCode));
        }
    }

}

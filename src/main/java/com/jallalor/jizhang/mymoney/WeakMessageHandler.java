/*
 * Handler that passes each message on its looper to a listener it holds only through a weak
 * reference, so pending messages do not keep the listener reachable. Once the listener has been
 * collected, messages are dropped.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class WeakMessageHandler extends Handler {

	public interface MessageListener {
		void onMessage(Message message);
	}

	public final WeakReference listenerRef; //Handler类持有的回调实例的弱引用

	public WeakMessageHandler(Looper looper, MessageListener listener) {
		super(looper);
		listenerRef = new WeakReference<>(listener);
	}

	@Override
	public final void handleMessage(@NonNull Message msg) {
		MessageListener messageListener = (MessageListener) listenerRef.get();
		// A collected listener or a null message is ignored without error.
		if (messageListener != null && msg != null) {
			messageListener.onMessage(msg);
		}
	}
}

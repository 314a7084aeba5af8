/*
 * OkHttp EventListener factory that hands the same listener, given at construction, to every call
 * instead of creating one per call.
 */
package com.jallalor.jizhang.mymoney;

import okhttp3.Call;
import okhttp3.EventListener;

public final class EventListenerFactory implements EventListener.Factory {
    private final EventListener delegate;

    public EventListenerFactory(EventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final EventListener create(Call call) {
        return delegate;
    }
}

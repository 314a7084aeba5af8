/*
 * Broadcasts a one-shot success or cancel result to registered ResultCallback listeners through a
 * lazily created singleton.
 */
package com.jallalor.jizhang.mymoney;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackDispatcher {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile CallbackDispatcher instance;

    public List<Callbacks.ResultCallback> listeners;

    public CallbackDispatcher() {
        // CopyOnWriteArrayList lets dispatch remove listeners while it iterates over a snapshot,
        // without ConcurrentModificationException.
        listeners = new CopyOnWriteArrayList<>();
    }

    public static CallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Notifies every listener once (1 = success, 2 = cancel) and then unregisters it.
     */
    public void dispatch(int action) {
        for (Callbacks.ResultCallback listener : listeners) {
            // Any action other than 1 or 2 still unregisters every listener without notifying it.
            if (action == 1) {
                listener.onSuccess();
            } else if (action == 2) {
                listener.onCancel();
            }
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
}

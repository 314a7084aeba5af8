/*
 * Implements CrashPreferences.Listener only by holding the delegate passed at construction.
 */
package com.jallalor.jizhang.mymoney;

public class ListenerHolder implements CrashPreferences.Listener {

    public final ListenerDelegate delegate;

    public ListenerHolder(ListenerDelegate delegate) {
        this.delegate = delegate;
    }
}

/*
 * Adapts a Callback2 to KeyValueStore by casting it to TimedCounterStore on every call, so any
 * other Callback2 implementation throws ClassCastException on first use.
 */
package com.jallalor.jizhang.mymoney;

public class PrefStoreAdapter implements KeyValueStore {
    public Callback2 store;

    public PrefStoreAdapter(Callback2 callback2) {
        this.store = callback2;
    }

    @Override
    public int getInt(String str) {
        return ((TimedCounterStore) this.store).readCount(str);
    }

    @Override
    public void putInt(String str, int i) {
        ((TimedCounterStore) this.store).putValue(str, Integer.valueOf(i));
    }

    @Override
    public void remove(String str) {
        ((TimedCounterStore) this.store).incrementCount(str);
    }
}

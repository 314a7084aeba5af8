package com.jallalor.jizhang.mymoney;

/**
 * Each implementation decides whether provide() returns a new or a shared view.
 */
public abstract interface Provider {
    public abstract android.view.View provide();
}

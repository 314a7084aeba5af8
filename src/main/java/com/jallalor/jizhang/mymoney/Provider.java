package com.jallalor.jizhang.mymoney;

/**
 * Each implementation decides whether provide() returns a new or a shared renderer.
 */
public abstract interface Provider {
    public abstract com.jallalor.jizhang.mymoney.AdRenderer provide();
}

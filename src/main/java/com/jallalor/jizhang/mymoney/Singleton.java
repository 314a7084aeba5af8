/*
 * Holder-class idiom: INSTANCE is created when Holder is first used, and the private constructor
 * prevents other instances.
 */
package com.jallalor.jizhang.mymoney;

public class Singleton {
    private Singleton() {
    }

    public static class Holder {
        public static final Singleton INSTANCE = new Singleton();
    }
}

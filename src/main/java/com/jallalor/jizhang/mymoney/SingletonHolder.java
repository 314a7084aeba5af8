/*
 * Holds one instance in the nested InstanceHolder; JVM class initialization creates it on the
 * first access to InstanceHolder.instance and runs only once, so every access gets the same
 * object.
 */
package com.jallalor.jizhang.mymoney;

public class SingletonHolder {
    public static class InstanceHolder {
        public static final SingletonHolder instance = new SingletonHolder();
    }
}

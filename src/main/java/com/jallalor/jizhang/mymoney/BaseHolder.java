/*
 * Generic base that keeps a fixed host object and offers two permission-request entry points, each
 * forwarding its arguments unchanged to the other.
 */
package com.jallalor.jizhang.mymoney;

public abstract class BaseHolder<T> {
    public final T host;

    public BaseHolder(T host) {
        this.host = host;
    }

    // A subclass overrides one of the two requests.
    public void requestPermissions(int requestCode, String... permissions) {
        directRequestPermissions(requestCode, permissions);
    }

    public void directRequestPermissions(int requestCode, String... permissions) {
        requestPermissions(requestCode, permissions);
    }
}

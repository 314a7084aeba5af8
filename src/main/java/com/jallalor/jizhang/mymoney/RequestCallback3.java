/*
 * A generic request listener with a start notice, failure with error strings, and typed success.
 */
package com.jallalor.jizhang.mymoney;

public interface RequestCallback3<T> {
    void onStart();
    void onFailure(String... errorArgs);
    void onSuccess(T data);
}

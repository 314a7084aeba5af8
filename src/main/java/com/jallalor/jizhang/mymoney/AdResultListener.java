/*
 * Ad listener contract that adds a callback delivering loaded data as a SimpleCallback.
 */
package com.jallalor.jizhang.mymoney;

public interface AdResultListener extends AdListener2 {

    void onDataLoaded(SimpleCallback bean);
}

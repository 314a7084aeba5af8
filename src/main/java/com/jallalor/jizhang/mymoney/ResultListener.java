package com.jallalor.jizhang.mymoney;

/**
 * A loaded reward ad: AdManager hands it the show request (onResult) before showing it.
 */
public interface ResultListener extends AdInstance {
    void onResult(Placeholder2 result);
}

/*
 * ResultCallback4 that ignores every callback. The ActivityHolder argument is not stored, so this
 * class fits wherever a callback must be supplied but no reaction is wanted.
 */
package com.jallalor.jizhang.mymoney;

public class EmptyCallback implements ResultCallback4 {

    public EmptyCallback(ActivityHolder activityHolder) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure(String... message) {
    }

    @Override
    public void onSuccess(Object result, Object... args) {
    }

    @Override
    public void onError(Exception e) {
    }

}

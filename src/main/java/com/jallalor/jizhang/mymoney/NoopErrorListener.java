/*
 * ResultCallback3 that ignores completion and errors and discards its constructor argument.
 */
package com.jallalor.jizhang.mymoney;

public class NoopErrorListener implements ResultCallback3 {
    public NoopErrorListener(Object logger) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String s) {
    }
}

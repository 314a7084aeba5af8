/*
 * Reports a result with a start-end range, keyed by int code or string.
 */
package com.jallalor.jizhang.mymoney;

public interface ResultCallback {

    void onResult(int code, Range range);

    void onResultByKey(String key, Range range);


    public final static class Range {
        public int start, end;
    }
}

/*
 * Provides shared generic constants: one EmptyListener and one EmptyRequestSource. Neither class
 * declares members of its own.
 */
package com.jallalor.jizhang.mymoney;

public class EmptyRequestSource<R> implements ResourceTarget<R> {

    public static final ResourceTarget2<?> EMPTY_LISTENER = new EmptyListener<Object>();
    public static final EmptyRequestSource<?> EMPTY_REQUEST = new EmptyRequestSource<Object>();

    public static class EmptyListener<R> implements ResourceTarget2<R> {

    }
}

package com.jallalor.jizhang.mymoney;

/**
 * Empty generic interface with a type parameter R and no members.
 */
public interface ResourceTarget2<R> {
}

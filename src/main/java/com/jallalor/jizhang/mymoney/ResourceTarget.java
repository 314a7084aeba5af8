/*
 * Empty generic interface typed by R that declares no methods.
 */
package com.jallalor.jizhang.mymoney;

public interface ResourceTarget<R> {
}

/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.jallalor.jizhang.mymoney;

public abstract class AbstractStub {
}

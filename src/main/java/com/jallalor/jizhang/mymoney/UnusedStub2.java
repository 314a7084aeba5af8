/*
 * Declares an empty public class with no fields or methods.
 */
package com.jallalor.jizhang.mymoney;

public class UnusedStub2 {
}

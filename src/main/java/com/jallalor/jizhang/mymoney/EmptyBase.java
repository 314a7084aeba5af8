/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.jallalor.jizhang.mymoney;

public class EmptyBase {
}

/*
 * Declares no members and adds no methods or behavior to implementers.
 */
package com.jallalor.jizhang.mymoney;

public interface PlaceholderInterfaceTwo {
}

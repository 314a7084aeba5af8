/*
 * Adds no members of its own; it only extends AdInstance.
 */
package com.jallalor.jizhang.mymoney;

public interface AdEventListener2 extends AdInstance {
}

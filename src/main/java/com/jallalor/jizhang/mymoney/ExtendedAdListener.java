/*
 * Subtype of AdListener2 that adds no methods of its own.
 */
package com.jallalor.jizhang.mymoney;

public interface ExtendedAdListener extends AdListener2 {
}

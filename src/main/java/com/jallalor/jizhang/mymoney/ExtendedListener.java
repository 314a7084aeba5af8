/*
 * Subtype of AdListener2 that adds no methods, so any implementation is accepted wherever an
 * AdListener2 is.
 */
package com.jallalor.jizhang.mymoney;

public interface ExtendedListener extends AdListener2 {
}

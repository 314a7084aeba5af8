/*
 * Empty interface that declares no members.
 */
package com.jallalor.jizhang.mymoney;

public interface Marker3 {
}

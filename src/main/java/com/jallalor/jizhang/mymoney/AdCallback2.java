/*
 * Marker interface that adds nothing to AdListener2 beyond its own type name.
 */
package com.jallalor.jizhang.mymoney;

public interface AdCallback2 extends AdListener2 {}

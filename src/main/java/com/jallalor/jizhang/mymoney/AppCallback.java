/*
 * Marker interface that adds nothing to Loader, so implementers supply only Loader's methods.
 */
package com.jallalor.jizhang.mymoney;

public interface AppCallback extends Loader {

}

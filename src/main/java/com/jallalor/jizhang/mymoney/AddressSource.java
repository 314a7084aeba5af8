/*
 * A marker interface that adds no members to Loader.
 */
package com.jallalor.jizhang.mymoney;

public interface AddressSource extends Loader {
}

/*
 * Adds no members to Loader, so implementers meet only Loader's contract.
 */
package com.jallalor.jizhang.mymoney;

public interface LoaderContract extends Loader {
}

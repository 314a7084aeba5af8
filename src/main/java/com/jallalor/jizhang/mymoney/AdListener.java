/*
 * Extends AdCallback and redeclares its onAdClose method without adding members.
 */
package com.jallalor.jizhang.mymoney;

public interface AdListener extends AdCallback {
    @Override
    void onAdClose();
}

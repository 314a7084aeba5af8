/*
 * Callback pair for an AdClickEvent and for a change of an int index.
 */
package com.jallalor.jizhang.mymoney;

public interface ValueListener {
    void onEvent(AdClickEvent event);

    void onIndexChanged(int i);
}

/*
 * Item-selected listener from com.contrarywind, extended with an onCode callback that takes an
 * int.
 */
package com.jallalor.jizhang.mymoney;

public interface ResultCallback9 extends com.contrarywind.listener.OnItemSelectedListener {
    void onCode(int code);
}

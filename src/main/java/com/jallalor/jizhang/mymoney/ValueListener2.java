package com.jallalor.jizhang.mymoney;

/**
 * Told the index and value of the chart bar or point whose marker is shown.
 */
public interface ValueListener2 extends FloatValueListener {
}

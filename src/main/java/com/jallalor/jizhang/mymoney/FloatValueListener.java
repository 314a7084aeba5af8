/*
 * Callback interface that reports a float value together with an int target.
 */
package com.jallalor.jizhang.mymoney;

public interface FloatValueListener {
    void onValueChanged(int target, float proxy);
}

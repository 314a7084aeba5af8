/*
 * Forwards each value change, with its index and value, to HomeBillController.showMarker for the
 * owning controller.
 */
package com.jallalor.jizhang.mymoney;

public class ValueChangeForwarder implements ValueListener2 {
    public final HomeBillController owner;

    public ValueChangeForwarder(HomeBillController c) {
        owner = c;
    }

    @Override
    public void onValueChanged(int index, float value) {
        HomeBillController.showMarker(owner, index, value);
    }
}

package com.jallalor.jizhang.mymoney;

import java.util.List;

/**
 * Linked options: the second (and third) wheel show the items under the first wheel's choice.
 */
public class FirstWheelSelectedListener implements ResultCallback9 {
    public final PickerViewHolder wheels;

    public FirstWheelSelectedListener(PickerViewHolder wheels) {
        this.wheels = wheels;
    }

    @Override
    public void onCode(int index) {
        List second = wheels.items2;
        if (second == null || index < 0 || index >= second.size()) {
            return;
        }
        wheels.hourMinutePicker.setAdapter(new ListWheelAdapter<>((List) second.get(index)));
        wheels.hourMinutePicker.setCurrentItem(0);
        if (wheels.secondListener != null) {
            wheels.secondListener.onCode(0);
        }
    }
}

/*
 * Handles a pick on the second wheel. items3 is nested by first-wheel index, then second-wheel
 * index, giving the list that wheel3 shows with its selection reset to 0.
 */
package com.jallalor.jizhang.mymoney;

import java.util.List;

/**
 * Linked options: the third wheel shows the items under the first two wheels' choices.
 */
public class SecondWheelSelectedListener implements ResultCallback9 {
    public final PickerViewHolder wheels;

    public SecondWheelSelectedListener(PickerViewHolder wheels) {
        this.wheels = wheels;
    }

    @Override
    public void onCode(int index) {
        List third = wheels.items3;
        int first = wheels.timePeriodPicker.getCurrentItem();
        // No third-level data, or an index out of range, leaves wheel3 as it was.
        if (third == null || first < 0 || first >= third.size()) {
            return;
        }
        List thirdOfFirst = (List) third.get(first);
        if (index < 0 || index >= thirdOfFirst.size()) {
            return;
        }
        wheels.wheel3.setAdapter(new ListWheelAdapter<>((List) thirdOfFirst.get(index)));
        wheels.wheel3.setCurrentItem(0);
    }
}

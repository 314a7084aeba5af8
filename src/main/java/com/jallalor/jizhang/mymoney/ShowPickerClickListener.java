/*
 * Opens an option picker on click, starting at the presenter's current index, and passes the
 * choice on through an OptionSelectListener wrapped around a PageSelectedListener.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public class ShowPickerClickListener implements View.OnClickListener {
    public final PersonalInfoPresenter owner;

    public ShowPickerClickListener(PersonalInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View p1) {
        PersonalInfoPresenter p = owner;
        // The start index falls back to 0 when AppUtils2.isNonNegativeInt rejects it or it is 3 or
        // more; e.g. 1 stays 1 and 5 becomes 0.
        int value=0;
        if(AppUtils2.isNonNegativeInt(p.selectedIndex)){
            value=p.selectedIndex;
            if(value>=3){
                value=0;
            }
        }
        BillTask task=p.picker;

        PageSelectedListener listener=new PageSelectedListener(p);
        // The picker's option array is wrapped as a list, and the same list goes to the selection
        // listener so a chosen position maps back to its option.
        List list = Arrays.asList(task.options);
        task.picker.showOptions("", R.layout.ch, list, value, new OptionSelectListener(task, list, listener));
    }
}

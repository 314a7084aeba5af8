/*
 * On click, hides the keyboard for both inputs, opens the date dialog preset to the owner's
 * billDate when it parses, and hides sourceLayout. The picked date comes back through
 * DatePickCallback, wrapped in DateDialogCallback.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

public class DatePickClickListener implements View.OnClickListener {
    public final BillEditActivity owner;

    public DatePickClickListener(BillEditActivity b) {
        owner = b;
    }

    @Override
    public void onClick(View view) {
        // Stays null when billDate is invalid or fails to parse, and the dialog then receives that
        // null in its array.
        Calendar calendar = null;
        CollectionUtil.hideKeyboardForAll(new EditText[]{owner.amountInput, owner.memoInput});
        if (ResultChecker.isValidDate(owner.billDate)) {
            try {
                calendar = DateUtils.parseCalendar(new String[]{owner.billDate});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OptionLoader optionLoader = owner.iconLoader;
        DatePickCallback pickCallback = new DatePickCallback(owner);
        optionLoader.loader.showDateDialog(new DateDialogCallback(optionLoader, pickCallback), new Calendar[]{calendar});
        SystemUtils.makeGone(owner.sourceLayout);
    }
}

package com.jallalor.jizhang.mymoney;

/**
 * The date picked on the bill detail screen: shown, kept in selection, and the save button
 * updated.
 */
public class DatePickCallback implements OptionLoader.OptionListener {
    public final BillEditActivity owner;

    public DatePickCallback(BillEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(String date) {
        String[] parts = owner.dateParser.parse(date);
        if (parts == null || parts.length != 3) {
            return;
        }
        owner.selection = date;
        owner.dateText.setText(BillTypeUtils.formatDate(parts, owner.yearUnit, owner.monthUnit, owner.dayUnit));
        owner.updateSaveButton(owner.getAmountText(), owner.selection,
                AppUtils.trimmedText(owner.memoInput), owner.source);
    }
}

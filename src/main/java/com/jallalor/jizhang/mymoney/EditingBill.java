package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.BillBean;

/**
 * The bill the keypad edits, and its date as last saved.
 */
public class EditingBill {
    public BillBean bill;
    public String billDate;

    public EditingBill(BillBean bill, String billDate) {
        this.bill = bill;
        this.billDate = billDate;
    }
}

/*
 * Gson type token that carries the DateTotalBill type for deserialization.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

public class DateTotalBillToken extends TypeToken<DateTotalBill> {
    public DateTotalBillToken(BillPresenter presenter) {}
}

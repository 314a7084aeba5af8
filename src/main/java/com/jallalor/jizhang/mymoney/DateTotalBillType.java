/*
 * Gson TypeToken that captures DateTotalBill as the target type for deserialization.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;

public class DateTotalBillType extends TypeToken<DateTotalBill> {
    public DateTotalBillType(BillDataRepository repository) {}
}

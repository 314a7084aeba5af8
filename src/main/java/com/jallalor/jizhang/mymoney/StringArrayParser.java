package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

public class StringArrayParser {
    /**
     * Returns null for empty text or for text that fails CommonUtils.isAmountFormat.
     */
    public String[] parse(String dateText) {
        if (TextUtils.isEmpty(dateText)) {
            return null;
        }

        boolean isDate = CommonUtils.isAmountFormat(dateText);
        if (!isDate) {
            return null;
        }

        return DateUtils.splitYearMonthDay(dateText);
    }
}

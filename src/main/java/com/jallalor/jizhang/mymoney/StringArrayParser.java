package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

public class StringArrayParser {
    /**
     * Returns null for empty text or for text that fails CollectionUtil.isDateText.
     */
    public String[] parse(String dateText) {
        if (TextUtils.isEmpty(dateText)) {
            return null;
        }

        boolean isDate = CollectionUtil.isDateText(dateText);
        if (!isDate) {
            return null;
        }

        return DateUtils.splitYearMonthDay(dateText);
    }
}

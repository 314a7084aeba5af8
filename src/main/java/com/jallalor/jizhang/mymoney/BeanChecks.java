package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Tests on bean values, of the same kind as BillTypeUtils, and the date fields of a bill.
 */
public class BeanChecks {

    public static boolean isPrimary(int value) {
        return value == 1;
    }

    // period 2, custom category 2
    public static boolean isSecondary(int value) {
        return value == 2;
    }

    public static boolean isBlank(String text) {
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    public static boolean isAmount(String amount) {
        return BillTypeUtils.isValidAmount(amount);
    }

    public static boolean isNonZeroAmount(String amount) {
        return isAmount(amount) && new BigDecimal(amount.trim()).signum() != 0;
    }

    // the settings tile
    public static boolean isReservedIcon(int iconId) {
        return iconId == 99;
    }

    // a category row other than the settings tile
    public static boolean isValidCategory(CategoryBean bean) {
        return bean != null && bean.getIconId() > 0 && !isReservedIcon(bean.getIconId());
    }

    public static long getUpdateTime(BillBean bill) {
        return BillTypeUtils.getUpdateTime(bill);
    }

    /**
     * Year, month, day, weekday (1 = Monday), week of month and of year and day of year of a
     * yyyy-MM-dd date, counted as DateUtils counts them.
     */
    public static void fillBillDate(BillBean bill, String billDate) {
        if (bill == null || billDate == null || billDate.length() < 10) {
            return;
        }
        try {
            int year = Integer.parseInt(billDate.substring(0, 4));
            int month = Integer.parseInt(billDate.substring(5, 7));
            int day = Integer.parseInt(billDate.substring(8, 10));
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(year, month - 1, day);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday == 0) {
                weekday = 7;
            }
            int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
            if (month == 12 && weekOfYear == 1) {
                calendar.add(Calendar.DAY_OF_WEEK, -weekday);
                weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR) + 1;
            }
            bill.setBillYear(year);
            bill.setBillMonth(month);
            bill.setDay(day);
            bill.setDayOfWeek(weekday);
            bill.setWeekOfYear(weekOfYear);
            bill.setWMonth(weekOfMonth);
            bill.setdYear(dayOfYear);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}

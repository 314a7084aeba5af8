package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Tests on codes and texts, of the same kind as BillTypeUtils, and the day rows of the ranking
 * bill list (type 1 header, type 2 bill).
 */
public class ResultChecker {

    private static final Pattern DATE = Pattern.compile("^\\d{4}\\D\\d{2}\\D\\d{2}");

    // ---- value 1

    public static boolean isPrimary(int value) {
        return value == 1;
    }

    public static boolean isOne(int value) {
        return value == 1;
    }

    // address page: 1 update
    public static boolean isTrue(int value) {
        return value == 1;
    }

    public static boolean isTypeOne(int type) {
        return type == 1;
    }

    // bill type 1
    public static boolean isPayType(int type) {
        return type == 1;
    }

    // DbUtil.upsertCategory: 1 updated
    public static boolean checkSuccess(int result) {
        return result == 1;
    }

    public static boolean isAddMode(int mode) {
        return mode == 1;
    }

    // lock screen opened from the settings with flag 1
    public static boolean isLockEnabled(int type) {
        return type == 1;
    }

    // commodity type 1: nothing to deliver
    public static boolean isNoShippingType(int type) {
        return type == 1;
    }

    // agreement links: 1 user agreement, 2 privacy policy
    public static boolean isUserAgreement(int type) {
        return type == 1;
    }

    public static boolean isSignAction(int action) {
        return action == 1;
    }

    // address depth: 0 province, 1 city, 2 county
    public static boolean hasLocalChildren(int deep) {
        return deep == 1;
    }

    // ---- value 2

    public static boolean isSecondary(int value) {
        return value == 2;
    }

    public static boolean isTwo(int value) {
        return value == 2;
    }

    public static boolean isTypeTwo(int type) {
        return type == 2;
    }

    public static boolean isIncomeType(int type) {
        return type == 2;
    }

    public static boolean isEditMode(int mode) {
        return mode == 2;
    }

    // a where/args pair; DbUtil.upsertCategory: 2 failed
    public static boolean check(int value) {
        return value == 2;
    }

    public static boolean isPairLength(int length) {
        return length == 2;
    }

    // custom category 2; privacy link 2
    public static boolean isCustomCategory(int type) {
        return type == 2;
    }

    public static boolean isDialogAction(int action) {
        return action == 2;
    }

    public static boolean isLeafLevel(int deep) {
        return deep == 2;
    }

    // ---- other codes

    public static boolean isValid(int type) {
        return type == 1 || type == 2;
    }

    public static boolean isValidType(int type) {
        return isValid(type);
    }

    public static boolean isSupported(int type) {
        return isValid(type);
    }

    public static boolean isFinalType(int type) {
        return type == 3;
    }

    // an empty region table gives 1, which is fetched from the server
    public static boolean isValidResult(int id) {
        return id > 1;
    }

    public static boolean isValidMonth(int month) {
        return month >= 1 && month <= 12;
    }

    // the settings tile
    public static boolean isExcludedIcon(int iconId) {
        return iconId == 99;
    }

    public static boolean isIconInvalid(int iconId) {
        return isExcludedIcon(iconId);
    }

    // ---- text

    public static boolean isMonthInfo(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isValidDate(String date) {
        return !TextUtils.isEmpty(date) && DATE.matcher(date).find();
    }

    public static boolean isValidAmount(String amount) {
        return BillTypeUtils.isValidAmount(amount);
    }

    // a positive amount: a zero sum of small slices makes no "other" slice of the ranking pie
    public static boolean hasAmount(String amount) {
        return isValidCount(amount);
    }

    public static boolean isValidCount(String count) {
        return BillTypeUtils.isValidAmount(count) && new BigDecimal(count.trim()).signum() > 0;
    }

    // empty or not a number counts as zero
    public static boolean isZeroAmount(String amount) {
        return !BillTypeUtils.isValidAmount(amount) || new BigDecimal(amount.trim()).signum() == 0;
    }

    public static String addAmount(String total, String amount) {
        return AmountCalcUtil.add(total, amount);
    }

    public static boolean isSameBill(BillBean bill1, BillBean bill2) {
        return BillTypeUtils.isSameBill(bill1, bill2);
    }

    /**
     * Month and day of {year, month, day} with their units, e.g. "03月07日"; null without a date.
     */
    public static String formatDayLabel(String[] ymd, String monthLabel, String dayLabel) {
        if (ymd == null || ymd.length < 3) {
            return null;
        }
        return ymd[1] + monthLabel + ymd[2] + dayLabel;
    }

    /**
     * Rows for bills in display order: a header (type 1) per date, with the day label, weekday
     * and the totals in the slots buildRows fills (type 2 bills first, then type 1), followed by
     * the bills of that date (type 2).
     */
    public static ArrayList<BillBeanHolder> buildDayRows(List<BillBean> bills, String monthLabel, String dayLabel) {
        ArrayList<BillBeanHolder> rows = new ArrayList<>();
        if (bills == null) {
            return rows;
        }
        ArrayList<String> dates = new ArrayList<>();
        for (BillBean bill : bills) {
            if (bill != null && isValidDate(bill.getBillDate()) && !dates.contains(bill.getBillDate())) {
                dates.add(bill.getBillDate());
            }
        }
        for (String date : dates) {
            String typeOneTotal = null;
            String typeTwoTotal = null;
            String weekday = null;
            ArrayList<BillBeanHolder> children = new ArrayList<>();
            for (BillBean bill : bills) {
                if (bill == null || !date.equals(bill.getBillDate()) || !isValidAmount(bill.getAmount())) {
                    continue;
                }
                if (isTypeOne(bill.getType())) {
                    typeOneTotal = addAmount(typeOneTotal, bill.getAmount());
                } else if (isTypeTwo(bill.getType())) {
                    typeTwoTotal = addAmount(typeTwoTotal, bill.getAmount());
                }
                if (TextUtils.isEmpty(weekday)) {
                    weekday = bill.getCurrDayOfWeek();
                }
                children.add(new BillBeanHolder(2, date, bill));
            }
            if (children.isEmpty()) {
                continue;
            }
            String[] ymd = date.length() >= 10
                    ? new String[]{date.substring(0, 4), date.substring(5, 7), date.substring(8, 10)} : null;
            rows.add(new BillBeanHolder(1, date, formatDayLabel(ymd, monthLabel, dayLabel), weekday,
                    typeTwoTotal, typeOneTotal));
            rows.addAll(children);
        }
        return rows;
    }
}

/*
 * Holds static checks on integer codes, text and amounts, a newest-first bill comparison, and
 * builders of home list rows. toBillItems groups bills under header rows by the first ten
 * characters of their date. mergeBillList rebuilds every row through toBillItems after putting one
 * bill in, while replaceBillAt cuts one row out in place and recomputes only its header. Sums go
 * through AmountCalcUtil, and well-formed amounts are compared as numbers with BigDecimal.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small tests on the codes the app passes around, and the home bill list helpers.
 * Bill type: 1 expense, 2 income. Custom category (R1, isCustom): 2. Category icon 99: the
 * settings tile. Home list rows: type 0 date header, type 1 bill.
 */
public class BillTypeUtils {

    /**
     * A well-formed amount is an optional minus, then digits, then optionally a dot with at least
     * one digit after it. "12" and "-3.50" match, while ".5", "12.", "+4" and "1e3" do not.
     */
    private static final Pattern AMOUNT = Pattern.compile("-?\\d+(\\.\\d+)?");

    // ---- value 0

    public static boolean isZero(int value) {
        // Every check in the groups below compares with one fixed value, so checks that share a
        // value answer alike for every input.
        return value == 0;
    }

    // shipping method 0: no delivery
    public static boolean isFlagOff(int value) {
        return value == 0;
    }

    // ---- value 1

    public static boolean isOne(int value) {
        return value == 1;
    }

    // bill type 1
    public static boolean isExpenseType(int type) {
        return type == 1;
    }

    public static boolean isFirstType(int type) {
        return type == 1;
    }

    public static boolean isPrimary(int value) {
        return value == 1;
    }

    // postage type, commodity type, lock flag, activity result
    public static boolean isFlagOn(int flag) {
        return flag == 1;
    }

    public static boolean isFlagSet(int flag) {
        return flag == 1;
    }

    // category header style 1
    public static boolean isSecondaryFlag(int flag) {
        return flag == 1;
    }

    public static boolean isFirst(int value) {
        return value == 1;
    }

    public static boolean isFirstMode(int mode) {
        return mode == 1;
    }

    public static boolean isModeOne(int mode) {
        return mode == 1;
    }

    public static boolean isAlternateMode(int mode) {
        return mode == 1;
    }

    public static boolean isCreateMode(int mode) {
        return mode == 1;
    }

    public static boolean isEnabled(int mode) {
        return mode == 1;
    }

    // lock kinds: 1 PIN, 2 gesture
    public static boolean isPinMode(int type) {
        return type == 1;
    }

    public static boolean isPinType(int type) {
        return type == 1;
    }

    public static boolean isCacheValid(int state) {
        return state == 1;
    }

    public static boolean isCodeOne(int code) {
        return code == 1;
    }

    public static boolean isValidCode(int code) {
        return code == 1;
    }

    // period: 1 week (2 month, 3 year)
    public static boolean isWeekType(int type) {
        return type == 1;
    }

    // budget: 1 day (2 week)
    public static boolean isDayType(int type) {
        return type == 1;
    }

    public static boolean isYearly(int type) {
        return type == 1;
    }

    // dialog kinds: 1 request permissions, 2 open settings
    public static boolean isLoginType(int type) {
        return type == 1;
    }

    public static boolean isRequestType(int type) {
        return type == 1;
    }

    public static boolean isActive(int status) {
        return status == 1;
    }

    // password page: 1 register, 2 reset
    public static boolean isRegister(int mode) {
        return mode == 1;
    }

    public static boolean isRedeemType(int mode) {
        return mode == 1;
    }

    public static boolean isSelectedRequest(int type) {
        return type == 1;
    }

    // address level: 0 province, 1 city, 2 county
    public static boolean isCityLevel(int level) {
        return level == 1;
    }

    public static boolean isPrimaryType(int type) {
        return type == 1;
    }

    public static boolean isPendingStatus(int status) {
        return status == 1;
    }

    // ---- value 2

    public static boolean isTwo(int value) {
        return value == 2;
    }

    // bill type 2
    public static boolean isIncomeType(int type) {
        return type == 2;
    }

    public static boolean isSecondType(int type) {
        return type == 2;
    }

    public static boolean isSecondary(int value) {
        return value == 2;
    }

    // bill type 2, custom category 2
    public static boolean isPrimaryFlag(int flag) {
        return flag == 2;
    }

    public static boolean isSecond(int value) {
        return value == 2;
    }

    public static boolean isModeTwo(int mode) {
        return mode == 2;
    }

    public static boolean isAmountSort(int mode) {
        return mode == 2;
    }

    public static boolean isEditMode(int mode) {
        return mode == 2;
    }

    public static boolean isGestureMode(int type) {
        return type == 2;
    }

    public static boolean isGestureType(int type) {
        return type == 2;
    }

    public static boolean isCodeTwo(int code) {
        return code == 2;
    }

    public static boolean isAltCode(int code) {
        return code == 2;
    }

    public static boolean isMonthType(int type) {
        return type == 2;
    }

    // budget week; category isSys 2 (made by the user)
    public static boolean isSpecialType(int type) {
        return type == 2;
    }

    public static boolean isOverall(int type) {
        return type == 2;
    }

    public static boolean isSettingsType(int type) {
        return type == 2;
    }

    public static boolean isPending(int status) {
        return status == 2;
    }

    public static boolean isResetPassword(int mode) {
        return mode == 2;
    }

    public static boolean isBindType(int type) {
        return type == 2;
    }

    public static boolean isRebindType(int type) {
        return type == 2;
    }

    public static boolean isCountyLevel(int level) {
        return level == 2;
    }

    public static boolean isSecondaryType(int type) {
        return type == 2;
    }

    public static boolean isSuccessStatus(int status) {
        return status == 2;
    }

    // ---- 1 or 2

    public static boolean isValidType(int type) {
        // Only 1 and 2 pass; 0, 3 and negatives fail. The five methods below only delegate here,
        // so they accept exactly the same codes.
        return type == 1 || type == 2;
    }

    public static boolean isValidBillType(int type) {
        return isValidType(type);
    }

    public static boolean isValidMode(int type) {
        return isValidType(type);
    }

    public static boolean isKnownType(int type) {
        return isValidType(type);
    }

    public static boolean isForResult(int type) {
        return isValidType(type);
    }

    public static boolean isSupported(int type) {
        return isValidType(type);
    }

    // ---- other codes

    // phone check: 10 is a valid number
    public static boolean isInvalid(int code) {
        // Returns true for every code except 10, so 0, 9 and 11 all count as invalid.
        return code != 10;
    }

    public static boolean isValid(int id) {
        // isValid and isEmpty split all ints: above 0 is valid, and 0 or below is empty.
        return id > 0;
    }

    public static boolean isEmpty(int id) {
        return id <= 0;
    }

    public static boolean isSystemCategory(CategoryBean bean) {
        // A null bean is never the settings tile; otherwise only icon id 99 counts.
        return bean != null && bean.getIconId() == 99;
    }

    // ---- text

    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasValue(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEmptyValue(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isValidAmount(String amount) {
        // Null or empty fails before the pattern runs, so trim is never called on null.
        // Surrounding blanks are trimmed away, so " 7 " is valid.
        return !TextUtils.isEmpty(amount) && AMOUNT.matcher(amount.trim()).matches();
    }

    public static boolean isValid(String amount) {
        return isValidAmount(amount);
    }

    public static boolean isValidNumber(String amount) {
        return isValidAmount(amount);
    }

    // the month's expense total: a number other than zero
    public static boolean isValidBillKey(String amount) {
        // The trimmed text is parsed only after the pattern has accepted it, so BigDecimal never
        // sees a malformed string. "0.00" and "-0" are well formed yet rejected because their sign
        // is zero; "-12.5" passes.
        return isValidAmount(amount) && new BigDecimal(amount.trim()).signum() != 0;
    }

    public static String formatDate(String[] parts, String yearUnit, String monthUnit, String dayUnit) {
        // Null or fewer than three parts gives an empty string, and parts past the third are
        // ignored. Parts {"1","2","3"} with units "Y","M","D" give "1Y2M3D".
        if (parts == null || parts.length < 3) {
            return "";
        }
        return parts[0] + yearUnit + parts[1] + monthUnit + parts[2] + dayUnit;
    }

    public static String formatDateText(String[] parts, String yearUnit, String monthUnit, String dayUnit) {
        return formatDate(parts, yearUnit, monthUnit, dayUnit);
    }

    // ---- bills

    /**
     * Newest first: the later date, then on the same date the later update time.
     */
    public static int compareBillTime(String billDate1, String billDate2, long uTime1, long uTime2) {
        // Different dates are compared as text in reverse, so the later text sorts first. This
        // matches date order only when both dates share one zero-padded layout.
        if (!TextUtils.equals(billDate1, billDate2)) {
            return billDate2.compareTo(billDate1);
        }
        // On the same date the larger update time comes first. With uTime1 5 and uTime2 9 the
        // result is 1, which places the first bill after the second.
        return uTime1 < uTime2 ? 1 : uTime1 > uTime2 ? -1 : 0;
    }

    public static long getUpdateTime(BillBean bill) {
        long uTime = bill.getuTime();
        // A zero or negative time becomes the current clock, so such a bill reads as just updated
        // and two calls can return different values.
        return uTime > 0 ? uTime : System.currentTimeMillis();
    }

    /**
     * True when the fields a user can edit are all equal.
     */
    public static boolean isSameBill(BillBean bill1, BillBean bill2) {
        if (bill1 == bill2) {
            return true;
        }
        if (bill1 == null || bill2 == null) {
            return false;
        }
        // Amounts are compared as numbers, so "5" equals "5.00", and texts treat null and "" as
        // equal. Fields not listed here, such as the update time, do not affect the result.
        return bill1.getType() == bill2.getType()
                && bill1.getCategoryId() == bill2.getCategoryId()
                && bill1.getIconId() == bill2.getIconId()
                && bill1.isCustom() == bill2.isCustom()
                && sameAmount(bill1.getAmount(), bill2.getAmount())
                && sameText(bill1.getBillDate(), bill2.getBillDate())
                && sameText(bill1.getMemo(), bill2.getMemo())
                && sameText(bill1.getSource(), bill2.getSource())
                && sameText(bill1.getR1(), bill2.getR1());
    }

    // the date of the holder's bill
    public static String getBillKey(BillBeanHolder holder) {
        if (holder == null || holder.bill == null) {
            return null;
        }
        return holder.bill.getBillDate();
    }

    public static String getBillDate(BillBeanHolder holder) {
        return getBillKey(holder);
    }

    /**
     * 1 adds the amount to the total, 2 takes it off. "" when either is not a number.
     */
    public static String addAmount(String total, String amount, int mode) {
        // Any mode other than 1 or 2 returns total as given, without checking either value.
        if (mode == 1) {
            return AmountCalcUtil.add(total, amount);
        } else if (mode == 2) {
            return AmountCalcUtil.subtract(total, amount);
        }
        return total;
    }

    /**
     * Home list rows from bills in display order: for each date a header (type 0) with the day's
     * label, weekday and totals, followed by the bills of that date (type 1). monthLabel and
     * dayLabel are the units put after the month and the day. The totals go in the holder's
     * slots: type 1 bills in expense, type 2 in income.
     */
    public static ArrayList<BillBeanHolder> toBillItems(List<BillBean> bills, String monthLabel, String dayLabel) {
        ArrayList<BillBeanHolder> items = new ArrayList<>();
        if (bills == null) {
            return items;
        }
        ArrayList<String> dates = new ArrayList<>();
        for (BillBean bill : bills) {
            // The first pass collects distinct date keys in order of first appearance. Bills
            // without a date give null and get neither a header nor a row.
            String date = dateOf(bill);
            if (date != null && !dates.contains(date)) {
                dates.add(date);
            }
        }
        // The second pass scans all bills once per date, so a date's bills gather under one header
        // even when they were apart in the input. For bills dated A (type 1), B and A (type 2),
        // the rows are header A, the first and third bills, then header B and the second bill.
        for (String date : dates) {
            String typeOneTotal = null;
            String typeTwoTotal = null;
            String weekday = null;
            ArrayList<BillBeanHolder> rows = new ArrayList<>();
            for (BillBean bill : bills) {
                if (!date.equals(dateOf(bill))) {
                    continue;
                }
                // A bill of a type other than 1 or 2 still gets a row but adds to neither total.
                if (isOne(bill.getType())) {
                    typeOneTotal = AmountCalcUtil.add(typeOneTotal, bill.getAmount());
                } else if (isTwo(bill.getType())) {
                    typeTwoTotal = AmountCalcUtil.add(typeTwoTotal, bill.getAmount());
                }
                // The weekday comes from the first bill of the date that has a non-empty one.
                if (TextUtils.isEmpty(weekday)) {
                    weekday = bill.getCurrDayOfWeek();
                }
                rows.add(new BillBeanHolder(1, date, bill));
            }
            // Takes positions 5–6 and 8–9, which for a yyyy-MM-dd text are month and day; a date
            // shorter than ten characters gets no label.
            String label = date.length() >= 10
                    ? date.substring(5, 7) + monthLabel + date.substring(8, 10) + dayLabel : null;
            // The header goes in before its rows, so each date's rows directly follow their
            // header; replaceBillAt relies on this when it walks back to find one.
            items.add(new BillBeanHolder(0, date, label, weekday, typeOneTotal, typeTwoTotal));
            items.addAll(rows);
        }
        return items;
    }

    /**
     * Puts the holder's bill into the list, in place of the equal bill if the list has one, and
     * rebuilds the rows.
     */
    public static List<BillBeanHolder> mergeBillList(List<BillBeanHolder> list, BillBeanHolder holder,
                                                     String monthLabel, String dayLabel) {
        // Header rows have no bill and are dropped here, so header totals are recomputed rather
        // than patched.
        ArrayList<BillBean> bills = new ArrayList<>();
        if (list != null) {
            for (BillBeanHolder item : list) {
                if (item != null && item.bill != null) {
                    bills.add(item.bill);
                }
            }
        }
        if (holder != null && holder.bill != null) {
            // remove uses equals and drops only the first equal bill. Where the appended bill
            // lands does not matter, because the sort puts it in place.
            bills.remove(holder.bill);
            bills.add(holder.bill);
        }
        Collections.sort(bills, BillBean.BILL_SORT_DESC);
        return toBillItems(bills, monthLabel, dayLabel);
    }

    public static List<BillBeanHolder> replaceItem(List<BillBeanHolder> list, BillBeanHolder holder,
                                                   String monthLabel, String dayLabel) {
        return mergeBillList(list, holder, monthLabel, dayLabel);
    }

    /**
     * Takes the bill row at position out of the list. Its date header loses the bill's amount, or
     * goes too when no bill of that date is left.
     */
    public static void replaceBillAt(List<BillBeanHolder> list, int position, String key, BillBeanHolder item) {
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        BillBeanHolder row = list.get(position);
        // Leaves the list untouched when the row is null or a header, or when an item is given
        // whose bill is not equal to the row's bill.
        if (row == null || row.bill == null || (item != null && item != row && item.bill != null
                && !item.bill.equals(row.bill))) {
            return;
        }
        list.remove(position);
        int headerIndex = position - 1;
        // Walks up to the nearest entry that is null or has no bill, taken as the date's header.
        // With none above, the removal stands and nothing else changes.
        while (headerIndex >= 0 && list.get(headerIndex) != null && list.get(headerIndex).bill != null) {
            headerIndex--;
        }
        if (headerIndex < 0) {
            return;
        }
        BillBeanHolder header = list.get(headerIndex);
        String typeOneTotal = null;
        String typeTwoTotal = null;
        int count = 0;
        // Totals are summed again from the rows left under the header, stopping at the next header
        // or null entry.
        for (int i = headerIndex + 1; i < list.size(); i++) {
            BillBeanHolder next = list.get(i);
            if (next == null || next.bill == null) {
                break;
            }
            count++;
            if (isOne(next.bill.getType())) {
                typeOneTotal = AmountCalcUtil.add(typeOneTotal, next.bill.getAmount());
            } else if (isTwo(next.bill.getType())) {
                typeTwoTotal = AmountCalcUtil.add(typeTwoTotal, next.bill.getAmount());
            }
        }
        // In [H1, b1, H2, b2], removing b1 leaves H1 with no rows, so H1 goes too and [H2, b2]
        // remains. Removing b2 from [H1, b1, b2] instead keeps H1 with only b1's amount.
        if (count == 0) {
            list.remove(headerIndex);
        } else if (header != null) {
            header.expense = typeOneTotal;
            header.income = typeTwoTotal;
        }
    }

    private static String dateOf(BillBean bill) {
        if (bill == null || TextUtils.isEmpty(bill.getBillDate())) {
            return null;
        }
        String date = bill.getBillDate();
        // Keeps at most the first ten characters, so a date followed by a time part groups with
        // texts that share those ten.
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static boolean sameText(String a, String b) {
        return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
    }

    private static boolean sameAmount(String a, String b) {
        if (isValidAmount(a) && isValidAmount(b)) {
            // compareTo ignores scale, so "1.5" and "1.50" match. When either text is not a
            // well-formed amount, the plain text comparison decides.
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
        }
        return sameText(a, b);
    }
}

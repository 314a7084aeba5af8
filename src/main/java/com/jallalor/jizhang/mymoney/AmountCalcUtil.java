package com.jallalor.jizhang.mymoney;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amount arithmetic on decimal text. Sums keep the scale of their inputs (so point counts stay
 * whole numbers); formatting gives two decimals, rounded half up. A null or empty operand counts
 * as zero; text that is not a number gives "".
 */
public class AmountCalcUtil {
    public static final RoundingMode MODE = RoundingMode.HALF_UP;

    public static String add(String first, String second) {
        BigDecimal a = toDecimal(first);
        BigDecimal b = toDecimal(second);
        if (a == null || b == null) {
            return "";
        }
        return a.add(b).toPlainString();
    }

    public static String addAmounts(String total, String amount) {
        return add(total, amount);
    }

    public static String sum(String first, String second) {
        return add(first, second);
    }

    public static String subtract(String first, String second) {
        BigDecimal a = toDecimal(first);
        BigDecimal b = toDecimal(second);
        if (a == null || b == null) {
            return "";
        }
        return a.subtract(b).toPlainString();
    }

    /**
     * total / count with two decimals; "" for a zero count.
     */
    public static String divideAmount(String total, String count) {
        BigDecimal a = toDecimal(total);
        BigDecimal b = toDecimal(count);
        if (a == null || b == null || b.signum() == 0) {
            return "";
        }
        return a.divide(b, 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The share of part in total as a whole percent, e.g. 30 of 100 gives "30"; "" for a zero
     * total.
     */
    public static String percent(String part, String total) {
        BigDecimal a = toDecimal(part);
        BigDecimal b = toDecimal(total);
        if (a == null || b == null || b.signum() == 0) {
            return "";
        }
        return a.multiply(BigDecimal.valueOf(100)).divide(b, 0, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatAmount(String amount) {
        if (amount == null || amount.trim().length() == 0) {
            return "";
        }
        BigDecimal value = toDecimal(amount);
        if (value == null) {
            return "";
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(float value) {
        return formatAmount(String.valueOf(value));
    }

    public static String formatValue(float value) {
        return format(value);
    }

    public static String formatFloat(float value) {
        return format(value);
    }

    /**
     * op 1 multiplies, op 2 divides; the result has the given scale. null for text that is not a
     * number or a zero divisor.
     */
    public static BigDecimal calculate(String first, String second, int op, int scale, RoundingMode mode) {
        BigDecimal a = toDecimal(first);
        BigDecimal b = toDecimal(second);
        if (a == null || b == null || op == 2 && b.signum() == 0) {
            return null;
        }
        return op == 2 ? a.divide(b, scale, mode) : a.multiply(b).setScale(scale, mode);
    }

    public static BigDecimal toDecimal(String text) {
        if (text == null || text.trim().length() == 0) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

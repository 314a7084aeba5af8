/*
 * Hands out SimpleDateFormat instances, each built by its own nested holder class, which the JVM
 * initialises only when its getter first reads it. The patterns written as plain text are
 * yyyy-MM-dd, yyyy-MM-dd HH:mm:ss, yyyy/MM/dd and yyyyMMdd, the last one twice; the others come
 * from byte-built strings. Every getter except newThirdFormat returns the same instance on each
 * call, so all callers share it. SimpleDateFormat keeps parse state inside the instance and is not
 * thread-safe, so threads that use a shared one at the same time need outside locking.
 */
package com.jallalor.jizhang.mymoney;

import java.text.SimpleDateFormat;

public class DateFormats {

    static {
        new String(new byte[]{77, 77, 45, 100, 100});
        new String(new byte[]{72, 72, 58, 109, 109, 58, 115, 115});
        new String(new byte[]{72, 72, 58, 109, 109});
        new String(new byte[]{109, 109, 58, 115, 115});
    }

    public DateFormats() {
    }

    /**
     * Built when DateFormats initialises; because FirstFormatHolder reads it, loading that holder
     * initialises DateFormats first.
     */
    public static final String firstPattern = new String(new byte[]{121, 121, 121, 121, 45, 77, 77, 45, 100, 100,
            32, 72, 72, 58, 109, 109, 58, 115, 115});

    public static final String secondPattern = new String(new byte[]{121, 121, 121, 121, 45, 77, 77, 45, 100, 100});

    /**
     * No holder class reads thirdPattern; only newThirdFormat uses it.
     */
    public static final String thirdPattern = new String(new byte[]{121, 121, 121, 121, 77, 77, 100, 100});

    public static final String fourthPattern = new String(new byte[]{121, 121, 121, 121, 45, 77, 77});

    public static final String fifthPattern = new String(new byte[]{121, 121, 121, 121});

    public static class FirstFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat(firstPattern);
    }

    public static class SecondFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat(secondPattern);
    }

    public static class FourthFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat(fourthPattern);
    }

    public static class FifthFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat(fifthPattern);
    }

    // Patterns of the form their callers parse and format with.
    public static class DateFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    }

    public static class DateTimeFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static class CompactDayFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * Same pattern as CompactDayFormatHolder but a separate instance, so a setting changed on one,
     * such as its time zone, does not reach the other.
     */
    public static class DayFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    }

    public static class AlternateDateFormatHolder {
        public static final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    }

    public static SimpleDateFormat getDateFormat() {
        return DateFormatHolder.format;
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return DateTimeFormatHolder.format;
    }

    public static SimpleDateFormat getCompactDayFormat() {
        return CompactDayFormatHolder.format;
    }

    public static SimpleDateFormat getDayFormat() {
        return DayFormatHolder.format;
    }

    public static SimpleDateFormat getAlternateDateFormat() {
        return AlternateDateFormatHolder.format;
    }

    public static SimpleDateFormat getFirstFormat() {
        return FirstFormatHolder.format;
    }

    public static SimpleDateFormat getFourthFormat() {
        return FourthFormatHolder.format;
    }

    public static SimpleDateFormat getSecondFormat() {
        return SecondFormatHolder.format;
    }

    // Not cached: a new instance on every call
    public static SimpleDateFormat newThirdFormat() {
        return new SimpleDateFormat(thirdPattern);
    }

    public static SimpleDateFormat getFifthFormat() {
        return FifthFormatHolder.format;
    }
}

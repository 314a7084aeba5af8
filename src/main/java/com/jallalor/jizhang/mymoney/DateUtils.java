/*
 * Static date helpers for a Monday-based week model. String dates are parsed into Calendars, then
 * fromCalendar turns each Calendar into a CalendarDay with its weekday index, week-of-month,
 * week-of-year and a zero-padded year-month-day string. weekDates expands a CalendarDay into the
 * seven dates of its week. A second group keeps a per-key boolean flag next to a day stamp in two
 * preference stores. checkWeekStatus compares the stamp with today and returns -1 (no stamp, one
 * is written now), 4 (stamp not eight digits), 2 (stamp is today) or 1 (older stamp), and the
 * check methods reset the flag when a day has passed.
 */
package com.jallalor.jizhang.mymoney;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.WeekEntiry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static final String keyPrefix = "%s/%s";
    public static final String keyMonth = new String(new byte[]{});
    public static final String keyWeek = "%s%s%s%s";
    public static final String keySuffix = new String(new byte[]{});
    /**
     * Both patterns are filled with a plain year followed by zero-padded parts, as in
     * formatYearWeek and fromCalendar.
     */
    public static final String yearWeekPattern = "%s-%s";
    public static final String yearMonthDayPattern = "%s-%s-%s";
    /**
     * Used only by formatDate; a new formatter is built from it on each call because
     * SimpleDateFormat is not thread-safe.
     */
    public static final String datePattern = "yyyy-MM-dd";

    static {
        new String(new byte[]{});
    }

    /**
     * Turns the decimal text of j into another string by swapping each digit 0 to 9 for an entry
     * of AppConstants.REPLACEMENTS, one digit after another in that order, then appends the string
     * for code 3. The digit strings are passed to replaceAll, so they act as regular expressions.
     * A minus sign in a negative number is kept unchanged.
     */
    public static String formatLongSafe(long j) {
        String valueOf = String.valueOf(j);
        if (valueOf.contains(AppConstants.DIGIT_0)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_0, AppConstants.REPLACEMENTS[23]);
        }
        if (valueOf.contains(AppConstants.DIGIT_1)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_1, AppConstants.REPLACEMENTS[0]);
        }
        if (valueOf.contains(AppConstants.DIGIT_2)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_2, AppConstants.REPLACEMENTS[46]);
        }
        if (valueOf.contains(AppConstants.DIGIT_3)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_3, AppConstants.REPLACEMENTS[14]);
        }
        if (valueOf.contains(AppConstants.DIGIT_4)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_4, AppConstants.REPLACEMENTS[15]);
        }
        if (valueOf.contains(AppConstants.DIGIT_5)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_5, AppConstants.REPLACEMENTS[36]);
        }
        if (valueOf.contains(AppConstants.DIGIT_6)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_6, AppConstants.REPLACEMENTS[18]);
        }
        if (valueOf.contains(AppConstants.DIGIT_7)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_7, AppConstants.REPLACEMENTS[39]);
        }
        if (valueOf.contains(AppConstants.DIGIT_8)) {
            valueOf = valueOf.replaceAll(AppConstants.DIGIT_8, AppConstants.REPLACEMENTS[16]);
        }
        return AppUtils.newBuilder(valueOf.contains(AppConstants.DIGIT_9) ? valueOf.replaceAll(AppConstants.DIGIT_9, AppConstants.REPLACEMENTS[8]) : valueOf).append(CollectionUtil.getStringByCode(3)).toString();
    }

    /**
     * Cuts at fixed positions, so "2024-03-15" gives {"2024", "03", "15"}. Text shorter than 10
     * characters throws StringIndexOutOfBoundsException.
     */
    public static String[] splitYearMonthDay(String str) {
        return new String[]{str.substring(0, 4), str.substring(5, 7), str.substring(8, 10)};
    }

    /**
     * With no arguments the calendar holds the current time. Otherwise only strArr[0] is parsed
     * with getDateFormat, and a ParseException reaches the caller.
     */
    public static Calendar parseCalendar(String... strArr) throws ParseException {
        Date date;
        if (CollectionUtil.isEmptyStringArray(strArr)) {
            date = new Date();
        } else {
            date = DateFormats.getDateFormat().parse(strArr[0]);
        }
        // weeks start on Monday
        Calendar instance = Calendar.getInstance();
        instance.setFirstDayOfWeek(2);
        instance.setTime(date);
        return instance;
    }

    /**
     * Returns null unless isDigits accepts the text. If parsing then fails, the error is printed
     * and the returned calendar still holds the current time.
     */
    public static Calendar parseCalendarDay(String str) {
        if (!CollectionUtil.isDigits(str)) {
            return null;
        }
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(DateFormats.getDayFormat().parse(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Same contract as parseCalendarDay: a regex check decides between null and a calendar, and a
     * failed parse leaves the calendar at the current time.
     */
    public static Calendar parseAlternateCalendar(String str) {
        if (!CollectionUtil.regexMatch(str, new String(new byte[]{}))) {
            return null;
        }
        Calendar instance = Calendar.getInstance();
        try {
            instance.setTime(DateFormats.getAlternateDateFormat().parse(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static CalendarDay weekFromString(String str) {
        return weekFromStrings(new String[]{str});
    }

    /**
     * Builds the seven yyyy-MM-dd dates of the week that contains calendarDay, starting on Monday.
     * weekdayIndex runs Monday=1 to Sunday=7, as set by fromCalendar. Returns null for a negative
     * index, or when no calendar can be built.
     */
    public static String[] weekDates(CalendarDay calendarDay) {
        int i = calendarDay.weekdayIndex;
        if (AppUtils2.isNegativeInt(i)) {
            return null;
        }
        Date date = null;
        String str = null;
        Calendar calendar = null;
        // When isCodeOne accepts the index, the day itself is taken as the week's first day and
        // its own dateString is reused.
        if (BillTypeUtils.isCodeOne(i)) {
            str = calendarDay.dateString;
            calendar = CollectionUtil.getCalendar(new String[]{str});
        } else {
            try {
                Calendar calendar2 = CollectionUtil.getCalendar(new String[]{calendarDay.dateString});
                if (calendar2 != null) {
                    // Field 5 is DAY_OF_MONTH. Stepping back i-1 days reaches Monday: for a
                    // Thursday (index 4) it moves back 3 days.
                    calendar2.add(5, -(i - 1));
                    date = calendar2.getTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (date == null) {
                return null;
            }
            str = formatDate(date);
            calendar = CollectionUtil.getCalendarOfDate(new Date[]{date});
        }
        if (calendar == null) {
            return null;
        }
        // Entries 1 to 6 of the array come from addDaysToCalendar with offsets 1 to 6, counted
        // from the start day.
        Date addDaysToCalendar = CollectionUtil.addDaysToCalendar(1, new Calendar[]{calendar});
        Date addDaysToCalendar2 = CollectionUtil.addDaysToCalendar(2, new Calendar[]{calendar});
        Date addDaysToCalendar3 = CollectionUtil.addDaysToCalendar(3, new Calendar[]{calendar});
        Date addDaysToCalendar4 = CollectionUtil.addDaysToCalendar(4, new Calendar[]{calendar});
        Date addDaysToCalendar5 = CollectionUtil.addDaysToCalendar(5, new Calendar[]{calendar});
        Date addDaysToCalendar6 = CollectionUtil.addDaysToCalendar(6, new Calendar[]{calendar});
        String[] strArr = new String[7];
        strArr[0] = str;
        strArr[1] = formatDate(addDaysToCalendar);
        strArr[2] = formatDate(addDaysToCalendar2);
        strArr[3] = formatDate(addDaysToCalendar3);
        strArr[4] = formatDate(addDaysToCalendar4);
        strArr[5] = formatDate(addDaysToCalendar5);
        strArr[6] = formatDate(addDaysToCalendar6);
        return strArr;
    }

    /**
     * Returns null when any step throws, for example a null date in setTime, so callers such as
     * notifyWeek must check for null.
     */
    public static CalendarDay weekOf(Date date) {
        try {
            Calendar instance = Calendar.getInstance();
            instance.setFirstDayOfWeek(2);
            instance.setTime(date);
            return fromCalendar(instance);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Today, with its weekday and weeks counted from Monday.
     */
    public static CalendarDay today() {
        // An empty argument list sends weekFromStrings down the path where parseCalendar uses new
        // Date().
        return weekFromStrings();
    }

    /**
     * Formats the current moment with the date format and parses it back. Returns null if the
     * formatted text is empty.
     */
    public static CalendarDay currentWeek() {
        String formatNow = AppUtils.formatNow(DateFormats.getDateFormat());
        if (TextUtils.isEmpty(formatNow)) {
            return null;
        }
        return weekFromStrings(new String[]{formatNow});
    }

    public static String formatYearWeek(int i, int i2) {
        return String.format(yearWeekPattern, String.valueOf(i), AppUtils2.padTwo(i2));
    }

    public static String formatYearMonthDay(int i, int i2, int i3) {
        return String.format(yearMonthDayPattern, String.valueOf(i), AppUtils2.padTwo(i2), AppUtils2.padTwo(i3));
    }

    /**
     * Returns the day i3 days after the Monday of week i2 of year i. It carries only year, month
     * and day, with the month turned 1-based, and gives null if the calendar throws.
     */
    public static CalendarDay weekOfYear(int i, int i2, int i3) {
        try {
            Calendar instance = Calendar.getInstance();
            instance.setFirstDayOfWeek(2);
            instance.set(1, i);
            instance.set(3, i2);
            // Reading and writing back the millis makes the calendar resolve YEAR and WEEK_OF_YEAR
            // first. The DAY_OF_WEEK set next then picks the Monday inside that week.
            instance.setTimeInMillis(instance.getTimeInMillis());
            instance.set(7, instance.getFirstDayOfWeek());
            if (i3 != 0) {
                // The calendar is lenient here, so a day past the month's end rolls over. For
                // example, Monday the 28th with i3=6 becomes day 34, which is a date early in the
                // next month.
                instance.set(5, instance.get(5) + i3);
            }
            return new CalendarDay(instance.get(1), instance.get(2) + 1, instance.get(5));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps str only when isYearMonthFormatted accepts it. Otherwise it returns the current moment
     * formatted with the date-time format.
     */
    public static String orToday(String str) {
        return isYearMonthFormatted(str) ? str : AppUtils.formatNow(DateFormats.getDateTimeFormat());
    }

    /**
     * A null date gives an empty string instead of throwing.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(datePattern).format(date);
    }

    public static boolean isFormattedDate(String str) {
        if (CollectionUtil.isNullOrEmpty(str)) {
            return false;
        }
        return CollectionUtil.regexMatch(str, Constants.DATE_REGEX);
    }

    /**
     * Parses with the date-time format, not the plain date format. Empty text and parse failures
     * both give null.
     */
    public static Date parseDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return DateFormats.getDateTimeFormat().parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fixed positions: "2024-03-15" gives {"2024", "03"}. Text shorter than 7 characters throws.
     */
    public static String[] splitYearMonth(String str) {
        return new String[]{str.substring(0, 4), str.substring(5, 7)};
    }

    public static boolean isYearMonthFormatted(String str) {
        return !TextUtils.isEmpty(str) && CollectionUtil.regexMatch(str, new String(new byte[]{}));
    }

    /**
     * Accepts any text whose toInt value is between 1 and 12.
     */
    public static boolean isWeekString(String str) {
        return isValidMonth(AppUtils2.toInt(str));
    }

    public static boolean isYearAfter1900(String str) {
        return AppUtils2.toInt(str) >= 1900;
    }

    public static boolean isValidYear(int i) {
        return i >= 1900 && i <= 2100;
    }

    public static boolean isValidMonth(int i) {
        return i >= 1 && i <= 12;
    }

    /**
     * Allows week numbers 1 to 53.
     */
    public static boolean isValidWeekOfYear(int i) {
        return i > 0 && i < 54;
    }

    public static boolean isValidWeekday(int i) {
        return i >= 1 && i <= 7;
    }

    public static boolean isEightDigits(String str) {
        return str.length() == 8 && CollectionUtil.isDigits(str);
    }

    /**
     * Builds a CalendarDay from the calendar's YEAR, 1-based MONTH, DAY_OF_MONTH, weekday name,
     * WEEK_OF_MONTH, WEEK_OF_YEAR and DAY_OF_YEAR.
     */
    public static CalendarDay fromCalendar(Calendar calendar) {
        int weekOfMonth;
        CalendarDay calendarDay;
        int i = calendar.get(1);
        int i2 = calendar.get(2) + 1;
        int i3 = calendar.get(5);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7. Subtracting 1 and mapping 0 to 7 gives Monday=1
        // to Sunday=7, so a Wednesday (4) becomes 3. This value also indexes WEEK_ARRAY.
        int i4 = calendar.get(7) - 1;
        if (i4 == 0) {
            i4 = 7;
        }
        String str = WeekEntiry.WEEK_ARRAY[i4];
        int i5 = calendar.get(4);
        int i6 = calendar.get(3);
        int i7 = calendar.get(6);
        if (i2 != 12 || i6 != 1) {
            weekOfMonth = i5;
            calendarDay = new CalendarDay(i, i2, i3, str, weekOfMonth, i6, i7);
        } else {
            // late December falling into next year's first week: count on from the previous week instead
            calendar.add(7, -i4);
            weekOfMonth = i5;
            // In this branch the calendar passed in is moved back i4 days to the previous Sunday,
            // and the caller sees that change. For a Tuesday, December 31, it steps back 2 days to
            // Sunday the 29th; if that day is in week 52, the result is week 53.
            calendarDay = new CalendarDay(i, i2, i3, str, weekOfMonth, calendar.get(3) + 1, i7);
        }
        // Both the index and the string use the values read before any step back, so they always
        // describe the original day.
        calendarDay.weekdayIndex = i4;
        calendarDay.dateString = String.format(yearMonthDayPattern, Integer.valueOf(i), AppUtils2.padTwo(i2), AppUtils2.padTwo(i3));
        return calendarDay;
    }

    /**
     * The stamp is read under the derived key weekKey(str), not under str itself.
     */
    public static int checkWeekNotSetStatus(PreferenceStore preferenceStore, String str) {
        return checkWeekStatus(preferenceStore, weekKey(str));
    }

    /**
     * Returns false only when the flag under str is set and the stamp is from today. An older
     * stamp clears the flag and writes today's stamp, then returns true. An unset flag, a missing
     * stamp or a malformed stamp also give true.
     */
    public static boolean checkWeekNotSet(PreferenceStore preferenceStore, String str) {
        if (preferenceStore.getBoolean(str)) {
            int checkWeekStatus = checkWeekStatus(preferenceStore, AppUtils2.encryptField(str, Constants.DATE_KEY_TAG));
            if (checkWeekStatus == 2) {
                return false;
            }
            if (checkWeekStatus == 1) {
                setWeekFlagFalse(preferenceStore, str);
            }
        }
        return true;
    }

    /**
     * Gives the same answers as checkWeekStatus while the flag under str is set: 4 for a malformed
     * stamp, 2 for today, and 1 after resetting an older stamp. It returns -1 when the flag is
     * unset or no stamp existed, and in that second case a stamp for today has just been written.
     */
    public static int checkAndMarkWeek(PreferenceStore preferenceStore, String str) {
        if (preferenceStore.getBoolean(str)) {
            int checkWeekStatus = checkWeekStatus(preferenceStore, weekKey(str));
            if (checkWeekStatus == 4) {
                return 4;
            }
            if (BillTypeUtils.isCodeTwo(checkWeekStatus)) {
                return 2;
            }
            if (BillTypeUtils.isCodeOne(checkWeekStatus)) {
                setWeekFlagFalse(preferenceStore, str);
                return 1;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Writes today's stamp under the same derived key that weekKey produces, then clears the flag.
     */
    public static void setWeekFlagFalse(PreferenceStore preferenceStore, String str) {
        preferenceStore.putString2(AppUtils2.encryptField(str, Constants.DATE_KEY_TAG), AppUtils.formatNow(DateFormats.getCompactDayFormat()), new String[0]);
        preferenceStore.putBoolean2(str, false, new String[0]);
    }

    /**
     * Stamps are compared as text with today formatted by getCompactDayFormat. A missing stamp is
     * created on the spot, so a second call on the same day returns 2.
     */
    public static int checkWeekStatus(PreferenceStore preferenceStore, String str) {
        String string = preferenceStore.getString(str);
        if (TextUtils.isEmpty(string)) {
            preferenceStore.putString2(str, AppUtils.formatNow(DateFormats.getCompactDayFormat()), new String[0]);
            return -1;
        } else if (!isEightDigits(string)) {
            return 4;
        } else {
            return TextUtils.equals(string, DateFormats.getCompactDayFormat().format(new Date())) ? 2 : 1;
        }
    }

    public static String weekKey(String str) {
        return AppUtils2.encryptField(str, Constants.DATE_KEY_TAG);
    }

    /**
     * A null or empty argument list means today. A first element that is empty or rejected by
     * isDateText gives null before any parse is tried. Parse errors are printed and also give
     * null.
     */
    public static CalendarDay weekFromStrings(String... strArr) {
        if (!CollectionUtil.isEmptyStringArray(strArr) && (TextUtils.isEmpty(strArr[0]) || !CollectionUtil.isDateText(strArr[0]))) {
            return null;
        }
        try {
            Calendar parseCalendar = parseCalendar(strArr);
            if (parseCalendar == null) {
                return null;
            }
            return fromCalendar(parseCalendar);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the day from position 8 on, so "2024-03-15" gives 15. Returns -1 when isDateText
     * rejects the text.
     */
    public static int parseDay(String str) {
        if (!CollectionUtil.isDateText(str)) {
            return -1;
        }
        return AppUtils2.toInt(str.substring(8));
    }

    /**
     * "2024-03-15 10:20" becomes "2024-03-15". Text shorter than 10 characters becomes "".
     */
    public static String truncateToDate(String str) {
        return str.length() < 10 ? "" : str.substring(0, 10);
    }

    /**
     * Compares str's year and month, joined, with str2 + str3 joined. For example "2024-03-15"
     * with "2024" and "03" gives "202403" on both sides, so the result is false. Empty or rejected
     * text counts as a mismatch.
     */
    public static boolean isDateMismatch(String str, String str2, String str3) {
        String[] splitYearMonthDay;
        if (TextUtils.isEmpty(str) || !CollectionUtil.isDateText(str)) {
            splitYearMonthDay = null;
        } else {
            splitYearMonthDay = splitYearMonthDay(str);
        }
        return splitYearMonthDay == null || splitYearMonthDay.length != 3 || !TextUtils.equals(splitYearMonthDay[0] + splitYearMonthDay[1], str2 + str3);
    }

    /**
     * Writes a day stamp only when none exists yet, unlike setWeekFlagTrue, so an existing stamp
     * keeps its day.
     */
    public static void setWeekFlag(PreferenceStore preferenceStore, String str, boolean z) {
        String weekKey = weekKey(str);
        if (TextUtils.isEmpty(preferenceStore.getString(weekKey))) {
            preferenceStore.putString2(weekKey, AppUtils.formatNow(DateFormats.getCompactDayFormat()), new String[0]);
        }
        preferenceStore.putBoolean2(str, z, new String[0]);
    }

    /**
     * Same as setWeekFlag for PrefsStore3. Existence is checked directly on its static prefs under
     * the key made by digestWithSuffix, while writes go through putString4 and putBoolean4.
     */
    public static void setWeekFlagPrefs(PrefsStore3 prefsStore3, String str, boolean z) {
        String weekKey = weekKey(str);
        SharedPreferences preferences = PrefsStore3.prefs;
        String storedKey = CollectionUtil.digestWithSuffix(weekKey, new String[0]);
        if (TextUtils.isEmpty(preferences.contains(storedKey) ? preferences.getString(storedKey, "") : "")) {
            prefsStore3.putString4(weekKey, AppUtils.formatNow(DateFormats.getCompactDayFormat()), new String[0]);
        }
        prefsStore3.putBoolean4(str, z, new String[0]);
    }

    public static void setWeekFlagTrue(PreferenceStore preferenceStore, String str) {
        preferenceStore.putString2(AppUtils2.encryptField(str, Constants.DATE_KEY_TAG), AppUtils.formatNow(DateFormats.getCompactDayFormat()), new String[0]);
        preferenceStore.putBoolean2(str, true, new String[0]);
    }

    /**
     * Same logic as checkAndMarkWeek with checkWeekStatus written inline, but for PrefsStore3.
     * Both the flag and the stamp are read from the static prefs under keys passed through
     * digestWithSuffix.
     */
    public static int weekStatusFromPrefs(PrefsStore3 prefsStore3, String str) {
        SharedPreferences preferences = PrefsStore3.prefs;
        String flagKey = CollectionUtil.digestWithSuffix(str, new String[0]);
        boolean flag = preferences.contains(flagKey) ? preferences.getBoolean(flagKey, false) : false;
        if (flag) {
            String weekKey = weekKey(str);
            SharedPreferences storedPreferences = PrefsStore3.prefs;
            String storedKey = CollectionUtil.digestWithSuffix(weekKey, new String[0]);
            String stored = "";
            if (storedPreferences.contains(storedKey)) {
                stored = storedPreferences.getString(storedKey, "");
            }
            int checkWeekStatus;
            if (TextUtils.isEmpty(stored)) {
                prefsStore3.putString4(weekKey, AppUtils.formatNow(DateFormats.getCompactDayFormat()), new String[0]);
                checkWeekStatus = -1;
            } else if (!isEightDigits(stored)) {
                checkWeekStatus = 4;
            } else if (TextUtils.equals(stored, DateFormats.getCompactDayFormat().format(new Date()))) {
                checkWeekStatus = 2;
            } else {
                checkWeekStatus = 1;
            }
            if (checkWeekStatus == 4) {
                return 4;
            }
            if (BillTypeUtils.isCodeTwo(checkWeekStatus)) {
                return 2;
            }
            if (BillTypeUtils.isCodeOne(checkWeekStatus)) {
                prefsStore3.putString4(weekKey(str), AppUtils.formatNow(DateFormats.getCompactDayFormat()), new String[0]);
                prefsStore3.putBoolean4(str, false, new String[0]);
                return 1;
            }
        }
        return -1;
    }

    /**
     * The callback is skipped when the date is null, when weekOf fails, or when no callback is
     * given.
     */
    public static void notifyWeek(ResultCallback6 resultCallback6, Date date) {
        if (date == null) {
            return;
        }
        CalendarDay weekOf = weekOf(date);
        if (weekOf == null) {
            return;
        }
        if (resultCallback6 != null) {
            resultCallback6.onResult(weekOf);
        }
    }
}

/*
 * Static helpers for a bookkeeping app backed by an SQLCipher database. Bills, budgets, category
 * lists and region rows are read from cursors into beans and written back through ContentValues
 * and SqlCipherHelper. Updates locate rows through billSelection or budgetSelection, which match
 * on the user id plus either the server id or the local id, so a bean needs a user id and one of
 * those ids before it can be updated. Amounts travel as strings and are added, subtracted and
 * divided through AmountCalcUtil; floats appear only for chart and progress values. Around this
 * sit view helpers (budget card, avatar, calendar grid, screen sizes), permission bookkeeping
 * shared through a PreferenceStore flag, and device-id handling that mirrors one id between
 * preferences and an external file. The class has no fields; shared state lives in the database,
 * the preference stores and JallaLorJiApplication's cached screen size.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;
import com.jallalor.jizhang.mymoney.cus.MyCircleProgress;
import com.jallalor.jizhang.mymoney.enti.AddressBean;
import com.jallalor.jizhang.mymoney.enti.BResBean;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.enti.CategoryBeanSerializer;
import com.jallalor.jizhang.mymoney.enti.ChartResBean;
import com.jallalor.jizhang.mymoney.enti.CityResBean;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.enti.OfflineBean;
import com.jallalor.jizhang.mymoney.enti.ProvCityAreaResBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class AppUtils2 {
    /**
     * True when the bill's r1 value is blank as judged by BeanChecks.isBlank; r1 is only filled
     * for bills whose isCustom passes BeanChecks.isSecondary, see insertBill and billValues.
     */
    public static boolean hasBlankR1(BillBean bean) {
        return BeanChecks.isBlank(bean.getR1());
    }

    /**
     * Converts density-independent pixels to pixels, adding 0.5 before the int cast so positive
     * results round to nearest instead of truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
     * px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String digestHex(String text) {
        try {
            // Throws NoSuchAlgorithmException when the device lacks
            // TextConstants.DIGEST_ALGORITHM; the catch turns that into an unchecked exception, so
            // callers never receive a partial string.
            MessageDigest digest = MessageDigest.getInstance(TextConstants.DIGEST_ALGORITHM);
            digest.reset();
            // getBytes() with no argument uses the platform default charset, so the digest of
            // non-ASCII text depends on that default.
            digest.update(text.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff drops sign extension: byte -1 would otherwise print as
                // ffffffff and becomes ff. Single-digit results are left-padded below, so 0x0a
                // gives "0a" and the output is always two characters per digest byte.
                String hex = Integer.toHexString(bytes[i] & 0xff);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new RuntimeException(new String(new byte[]{}));
        }
    }

    /**
     * Encrypts text with a key given as hex and returns the ciphertext as hex. A charset failure
     * leaves bytes null and a cipher failure leaves result null; both are only logged, and
     * whatever result holds is handed to CollectionUtil.bytesToHex.
     */
    public static String encryptHex(String text, String key) {
        byte[] result = null;
        byte[] bytes;
        try {
            bytes = text.getBytes(TextConstants.CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        // The key bytes pass through a SecretKeySpec and back out via getEncoded, then are wrapped
        // again for the cipher below; both specs use the same KEY_ALGORITHM.
        byte[] encoded = new SecretKeySpec(CollectionUtil.hexToBytes(key), TextConstants.KEY_ALGORITHM).getEncoded();
        try {
            Cipher cipher = Cipher.getInstance(TextConstants.CIPHER_TRANSFORMATION);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, new SecretKeySpec(encoded, TextConstants.KEY_ALGORITHM));
            result = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CollectionUtil.bytesToHex(result);
    }

    /**
     * Prefers the width cached on JallaLorJiApplication. When that is 0 or negative it reads the
     * display metrics, and yields 0 if those are unavailable, so callers must allow for 0.
     */
    public static int getScreenWidth(Context context) {
        int width = JallaLorJiApplication.screenWidth;
        if (width <= 0) {
            DisplayMetrics metrics = SystemUtils.getDisplayMetrics(context);
            width = metrics == null ? 0 : metrics.widthPixels;
        }
        return width;
    }

    // Terminates the process when a debugger is attached.
    public static void killIfDebugged(Context context) {
        if (Debug.isDebuggerConnected()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            // Thrown after killProcess so control never returns to the caller, even if the kill
            // has not taken effect by the time the next statement runs.
            throw new RuntimeException("");
        }
    }

    public static String joinWithSeparator(String first, String second) {
        // Builds first, then TextConstants.SEPARATOR, then second, using AppUtils' builder
        // helpers.
        return AppUtils.appendTwo(AppUtils.newBuilder(first), TextConstants.SEPARATOR, second);
    }

    public static boolean isFourDigitNumber(String text) {
        // isDigits runs first, so length is read only after text has passed that check; a digit
        // string of any other length, such as "123", gives false.
        return CollectionUtil.isDigits(text) && text.length() == 4;
    }

    /**
     * Writes the id to DeviceIdStore.FILE_NAME inside the external directory named by
     * DeviceIdStore.DIR_NAME, creating the directory if it is missing. Empty ids and an
     * unavailable external path are skipped without error; resolveDeviceId later reads this file
     * back.
     */
    public static void saveDeviceIdFile(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        String dirPath = CollectionUtil.buildExternalPath(DeviceIdStore.DIR_NAME);
        if (CollectionUtil.isNullOrEmpty(dirPath)) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        SystemUtils.writeStringToFile(deviceId, new File(dir, DeviceIdStore.FILE_NAME));
    }

    public static boolean isNonPrimaryType(int type) {
        // True for types from 0 to 3 that BeanChecks.isPrimary rejects; negative values and
        // anything above 3 give false.
        return !isNegativeInt(type) && !BeanChecks.isPrimary(type) && type <= 3;
    }

    public static String keyForIndex(int index) {
        // Index 5 gives KEY_PREFIX followed by "5"; a negative index keeps its minus sign.
        return Constants.KEY_PREFIX + index;
    }

    public static int boolToIndex(boolean flag) {
        // Maps true to 1 and false to 0; toFlag further down uses the opposite mapping.
        return flag ? 1 : 0;
    }

    // A preference key of its own for the field under the tag, encoded as the stores encode keys.
    public static String encryptField(String field, String tag) {
        // The field and tag are joined before digesting, so the same field stored under two tags
        // gets two distinct keys.
        return CollectionUtil.digestWithSuffix(AppUtils.concat(field, tag));
    }

    public static String stripZeros(String amount) {
        // Text that is empty or fails CollectionUtil.isNumberText is returned unchanged, so only
        // numeric text is normalised.
        if (TextUtils.isEmpty(amount)) {
            return amount;
        }
        if (!CollectionUtil.isNumberText(amount,
                new String(new byte[]{}))) {
            return amount;
        }
        // toPlainString is needed because stripTrailingZeros alone can switch to exponent form.
        // "100.00" strips to 1E+2, which prints here as "100", and "12.500" becomes "12.5".
        return new BigDecimal(amount).stripTrailingZeros().toPlainString();
    }

    public static String appendSuffix(String text) {
        // Returns text followed by TextConstants.SUFFIX.
        return AppUtils.newBuilder(text).append(TextConstants.SUFFIX).toString();
    }

    public static int dipToPixels(Context context, float dp) {
        // Same formula and rounding as dpToPx.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String getCacheDirPath(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable. The path then falls
        // back to an external path built from the package name.
        File externalCacheDir = context.getExternalCacheDir();
        String absolutePath;
        if (externalCacheDir != null) {
            absolutePath = externalCacheDir.getAbsolutePath();
        } else {
            absolutePath = "";
        }
        return TextUtils.isEmpty(absolutePath) ? CollectionUtil.buildExternalPath(context.getPackageName()) : absolutePath;
    }

    public static boolean isPositiveDigits(String text) {
        // Requires non-empty, all-digit text that CollectionUtil.isZero does not treat as zero.
        return !TextUtils.isEmpty(text) && CollectionUtil.isDigits(text) && !CollectionUtil.isZero(text);
    }

    public static float toFloat(String text) {
        // Text that is not amount text gives 0.0F, so 0 here can mean either a real zero or an
        // invalid value. Valid text is converted through AmountCalcUtil.toDecimal before being
        // narrowed to float.
        if (!CollectionUtil.isAmountText(text)) {
            return 0.0F;
        }
        return AmountCalcUtil.toDecimal(text).floatValue();
    }

    public static String numberOrZero(String text) {
        // Valid amount text is returned as is, without formatting; empty or non-amount text
        // becomes TextConstants.ZERO.
        String zero = TextConstants.ZERO;
        if (TextUtils.isEmpty(text)) {
            return zero;
        }
        if (!CollectionUtil.isAmountText(text)) {
            return zero;
        }
        return text;
    }

    public static int toInt(String text) {
        // Returns -1 for non-digit text. Digit text too large for an int, such as "99999999999",
        // makes Integer.valueOf throw NumberFormatException. That exception is caught and value
        // stays -1, so -1 covers both cases.
        boolean digits = CollectionUtil.isDigits(text);
        int value = -1;
        if (!digits) {
            return -1;
        }
        try {
            value = Integer.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isEmptyOrPlaceholder(String text) {
        // True for null, for empty text, or for text equal to Constants.PLACEHOLDER_TEXT as judged
        // by CollectionUtil.textEquals.
        return TextUtils.isEmpty(text) || CollectionUtil.textEquals(text, Constants.PLACEHOLDER_TEXT);
    }

    public static boolean isChanged(String oldValue, String newValue) {
        // An empty new value never counts as a change: old "a" with new "" gives false, while old
        // null with new "a" gives true.
        return !TextUtils.isEmpty(newValue) && !TextUtils.equals(newValue, oldValue);
    }

    public static boolean isValidNonEmpty(String text) {
        // Empty text is rejected before CollectionUtil.isValidText is consulted.
        return !TextUtils.isEmpty(text) && CollectionUtil.isValidText(text);
    }

    public static SummaryItem readRankItem(Cursor cursor) {
        // Reads one row of the ranking queries built in queryRanks. Each value is looked up by
        // column name on the current row, so the query must expose all seven BillColumns names.
        String total = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_TOTAL));
        int period = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_PERIOD));
        int categoryId = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_CATEGORY_ID));
        int count = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_COUNT));
        int localCid = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_LOCAL_CID));
        int isCustom = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_IS_CUSTOM));
        String r1 = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_R1));
        // Only total, period, category id and count go through the constructor; local cid, custom
        // flag and r1 are assigned as fields afterwards.
        SummaryItem item = new SummaryItem(total, period, categoryId, count);
        item.localCid = localCid;
        item.isCustom = isCustom;
        item.r1 = r1;
        return item;
    }

    public static List<CalendarDay> buildMonthDays(CalendarDay today, int year, int month) {
        // Builds the month grid for a calendar view: invisible blank cells pad the first week,
        // followed by one CalendarDay per date. Returns null when daysInMonth falls outside 1 to
        // 31.
        int days = CollectionUtil.daysInMonth(year, month);
        if (!CollectionUtil.isInRangeOneToThirtyOne(days)) {
            return null;
        }
        ArrayList<CalendarDay> list = new ArrayList<>(46);
        // A null today is replaced by DateUtils.today(). If that is also null, the -1 values below
        // make sameMonth false, so no cell gets a current day.
        if (today == null) {
            today = DateUtils.today();
        }
        int todayYear = -1;
        int todayMonth;
        int todayDay;
        if (today != null) {
            todayYear = today.year;
            todayMonth = today.month;
            todayDay = today.day;
        } else {
            todayDay = -1;
            todayMonth = -1;
        }
        boolean sameMonth = year == todayYear && month == todayMonth;
        // Each date is formatted, parsed back into a Calendar and converted to a CalendarDay. A
        // date whose parse fails or yields null is left out of the result instead of aborting the
        // grid.
        for (int day = 1; day <= days; day++) {
            String dateText = DateUtils.formatYearMonthDay(year, month, day);
            CalendarDay item;
            try {
                Calendar calendar = DateUtils.parseCalendar(new String[]{dateText});
                if (calendar != null) {
                    item = DateUtils.fromCalendar(calendar);
                } else {
                    item = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                item = null;
            }
            if (item != null) {
                // BeanChecks.isPrimary(day) picks the day that receives the padding, and dayOfWeek
                // minus one blanks go before it. A dayOfWeek of 4 yields three blanks; a dayOfWeek
                // of 1 yields none.
                if (BeanChecks.isPrimary(day)) {
                    // Leading blank cells before the first day of the month.
                    int dayOfWeek = item.dayOfWeek;
                    if (dayOfWeek > 1) {
                        for (int j = 0; j < dayOfWeek - 1; j++) {
                            CalendarDay blank = new CalendarDay();
                            blank.visible = false;
                            list.add(blank);
                        }
                    }
                }
                // Every day of the displayed month carries today's day number, not only today's
                // own cell.
                if (sameMonth) {
                    item.currentDay = todayDay;
                }
                list.add(item);
            }
        }
        return list;
    }

    public static boolean isHonorDevice() {
        // Compares Constants.DEVICE_BRAND with a lower-case brand literal through
        // CollectionUtil.textEquals.
        return CollectionUtil.textEquals("honor", Constants.DEVICE_BRAND);
    }

    /**
     * The main screen's permission gate asks only where the start does: on Honor devices.
     */
    public static boolean shouldSkipPermissions() {
        return !isHonorDevice();
    }

    public static boolean equalAmounts(String first, String second) {
        // Compares numerically, so "1.0" equals "1.00". A null argument, or text BigDecimal cannot
        // parse, throws instead of returning false.
        return new BigDecimal(first).compareTo(new BigDecimal(second)) == 0;
    }

    public static LocalAddrBean readAddress(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex(StringConstants.COLUMN_ID));
        int type = cursor.getInt(cursor.getColumnIndex(StringConstants.COLUMN_TYPE));
        int deep = cursor.getInt(cursor.getColumnIndex(StringConstants.COLUMN_DEEP));
        String name = cursor.getString(cursor.getColumnIndex(StringConstants.COLUMN_NAME));
        String code = cursor.getString(cursor.getColumnIndex(StringConstants.COLUMN_CODE));
        String pid = cursor.getString(cursor.getColumnIndex(StringConstants.COLUMN_PID));
        String weatherId = cursor.getString(cursor.getColumnIndex(StringConstants.COLUMN_WEATHER_ID));
        String firstLetter = cursor.getString(cursor.getColumnIndex(StringConstants.COLUMN_FIRST_LETTER));
        String pinyin = cursor.getString(cursor.getColumnIndex(StringConstants.COLUMN_PINYIN));
        String fullName = cursor.getString(cursor.getColumnIndex(StringConstants.COLUMN_FULL_NAME));
        // The constructor takes code before name, and pinyin, first letter and full name before
        // weather id. That order differs from the reads above, so keep the argument order straight
        // when adding columns.
        return new LocalAddrBean(id, type, deep, code, name, pid, pinyin, firstLetter, fullName, weatherId);
    }

    public static OfflineBean parseOfflineBean(String json) {
        Gson gson = new Gson();
        OfflineBean bean;
        try {
            // The target type comes from OfflineTypeToken; malformed JSON is logged and turned
            // into a null result instead of an exception.
            bean = (OfflineBean) gson.fromJson(json, new OfflineTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * The push types that end the session: 0 disabled, 2 under review, 3 logged out elsewhere.
     */
    public static boolean isSupportedType(int type) {
        // Every other value, 1 included, returns false.
        return type == 0 || type == 2 || type == 3;
    }

    public static boolean isJson(String text) {
        try {
            // True only when the text parses to a JSON object. Arrays such as "[1]", primitives
            // and unparsable text all give false, with parse errors swallowed.
            return new com.google.gson.JsonParser().parse(text).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatAmountOrZero(String amount) {
        // Empty or non-numeric amounts become TextConstants.ZERO_AMOUNT before reaching
        // AmountCalcUtil.formatAmount, so the formatter only ever sees numeric text.
        String zero = TextConstants.ZERO_AMOUNT;
        if (TextUtils.isEmpty(amount)) {
            return zero;
        }
        if (!CollectionUtil.isNumberText(amount,
                new String(new byte[]{}))) {
            return zero;
        }
        return AmountCalcUtil.formatAmount(amount);
    }

    public static DateTotalBill readDateTotal(Cursor cursor) {
        // Reads one per-date row with separate pay and income totals and dates, derives the
        // balance, and labels the row with a two-digit day.
        int payDate = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_PAY_DATE));
        String pay = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_PAY_TOTAL));
        int incomeDate = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_INCOME_DATE));
        String income = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_INCOME_TOTAL));
        String balance = TextConstants.ZERO_AMOUNT;
        boolean payBlank = BeanChecks.isBlank(pay);
        boolean incomeBlank = BeanChecks.isBlank(income);
        // This condition splits the four blank combinations. Pay blank alone takes the income
        // branch, and both present takes the subtraction branch. Both blank, or income blank
        // alone, fall to calcBalance, giving ZERO_AMOUNT and a minus-signed pay respectively, so
        // every outcome matches calcBalance.
        if ((!payBlank || !incomeBlank) && (payBlank || !incomeBlank)) {
            if (payBlank && !incomeBlank) {
                if (CollectionUtil.isAmountText(income)) {
                    balance = income;
                }
            } else {
                boolean payValid = CollectionUtil.isAmountText(pay);
                boolean incomeValid = CollectionUtil.isAmountText(income);
                if (payValid && incomeValid) {
                    balance = AmountCalcUtil.subtract(income, pay);
                }
            }
        } else {
            balance = calcBalance(pay, income);
        }
        DateTotalBill bill = new DateTotalBill(income, pay, balance);
        // The pay date labels the row unless it is 0 or negative, in which case the income date is
        // used; padTwo turns 7 into TextConstants.ZERO followed by 7.
        bill.setDate(padTwo(isNotPositiveInt(payDate) ? incomeDate : payDate));
        return bill;
    }

    /**
     * Derives income minus pay from string amounts. Pay alone becomes TextConstants.MINUS followed
     * by pay, income alone is returned as is, and two valid amounts go through
     * AmountCalcUtil.subtract. Blank or non-amount inputs give ZERO_AMOUNT. showBudget passes the
     * budget as income, so there the result is the budget left after spending.
     */
    public static String calcBalance(String pay, String income) {
        String zero = TextConstants.ZERO_AMOUNT;
        boolean payBlank = BeanChecks.isBlank(pay);
        boolean incomeBlank = BeanChecks.isBlank(income);
        if (payBlank && incomeBlank) {
            return zero;
        }
        if (!payBlank && incomeBlank) {
            return CollectionUtil.isAmountText(pay) ? AppUtils.appendTwo(new StringBuilder(), TextConstants.MINUS, pay) : zero;
        }
        if (payBlank && !incomeBlank) {
            return !CollectionUtil.isAmountText(income) ? zero : income;
        }
        boolean payValid = CollectionUtil.isAmountText(pay);
        boolean incomeValid = CollectionUtil.isAmountText(income);
        if (payValid && incomeValid) {
            return AmountCalcUtil.subtract(income, pay);
        }
        return zero;
    }

    public static void exitApp() {
        // Finishes every activity tracked by ActivityStackManager before killing the process. The
        // throw afterwards keeps control from returning to the caller.
        ActivityStackManager.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        throw new RuntimeException("");
    }

    /**
     * The height of the bottom sheets (the region picker): 60% of the screen height.
     */
    public static int getDefaultHeight(Context context) {
        // An unknown screen height of 0 gives 0 here, whereas getPanelHeight falls back to a
        // dimension resource.
        return (int) (getScreenHeight(context) * 0.6F);
    }

    public static int getScreenHeight(Context context) {
        // Same caching and fallback as getScreenWidth, using heightPixels.
        int height = JallaLorJiApplication.screenHeight;
        if (height <= 0) {
            DisplayMetrics metrics = SystemUtils.getDisplayMetrics(context);
            height = metrics == null ? 0 : metrics.heightPixels;
        }
        return height;
    }

    public static int indexOfChecked(List<CategoryBean> list) {
        // Index of the first non-null category whose isChecked is true; -1 for an empty list or
        // when nothing is checked.
        if (CollectionUtil.isEmptyCollection(list)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            CategoryBean bean = list.get(i);
            if (bean != null && bean.isChecked()) {
                return i;
            }
        }
        return -1;
    }

    public static BudgetBean readBudget(Cursor cursor) {
        // Maps one budget row onto a BudgetBean. The constructor takes uid, type, year, month, day
        // and budget; the remaining columns are set afterwards. Columns are looked up by name, so
        // the query must select all of them.
        long lid = cursor.getLong(cursor.getColumnIndex(Constants.COLUMN_LOCAL_ID));
        String uid = cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_ID));
        String id = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_ID));
        int type = cursor.getInt(cursor.getColumnIndex(Constants.COLUMN_TYPE));
        String budget = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_AMOUNT));
        int year = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_YEAR));
        int month = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_MONTH));
        int day = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_DAY));
        int weekOfYear = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_WEEK_OF_YEAR));
        String cTime = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_C_TIME));
        long uTime = cursor.getLong(cursor.getColumnIndex(BillColumns.COLUMN_U_TIME));
        BudgetBean bean = new BudgetBean(uid, type, year, month, day, budget);
        bean.setLid(lid);
        bean.setId(id);
        bean.setWeekOfYear(weekOfYear);
        bean.setCTime(cTime);
        bean.setUTime(uTime);
        return bean;
    }

    public static boolean anyNotEmpty(String first, String second, String third) {
        // Fixed three-argument form of anyNotEmptyOf.
        return !TextUtils.isEmpty(first) || !TextUtils.isEmpty(second) || !TextUtils.isEmpty(third);
    }

    public static String padTwo(int value) {
        // Values below 10 get TextConstants.ZERO prepended, so 7 becomes ZERO followed by 7.
        // Negative numbers are also below 10 and get the same prefix.
        return value < 10 ? TextConstants.ZERO + value : String.valueOf(value);
    }

    public static ArrayList<LocalAddrBean> queryAddresses(SQLiteDatabase database, String[] keys, String[] values) {
        // Returns null when the query yields no cursor, yields no rows, or throws; the cursor is
        // closed on every path.
        Cursor cursor = null;
        ArrayList<LocalAddrBean> list = null;
        try {
            cursor = SqlCipherHelper.queryRows(database, StringConstants.TABLE_ADDRESS, null, keys, values, null, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    list.add(readAddress(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CollectionUtil.closeQuietly(cursor);
        }
        return list;
    }

    public static boolean updateBudget(SQLiteDatabase database, BudgetBean bean) {
        // Accepts only types 1 to 4. The row is located by user id, an active delete flag and the
        // server id, or the local id when the bean has no server id. If no row matches, the bean
        // is inserted instead, so the call acts as an upsert. Exceptions during the check or the
        // update are logged and give false.
        boolean valid = isOneToFour(bean.getType());
        boolean updated = false;
        if (!valid) {
            return false;
        }
        // An empty flags array makes budgetSelection prefer the server id. A null selection means
        // the bean lacks a user id, or lacks both ids.
        Object[] selection = budgetSelection(bean, new boolean[0]);
        if (selection == null) {
            return false;
        }
        String[] keys = (String[]) selection[0];
        String[] values = (String[]) selection[1];
        try {
            if (!SqlCipherHelper.existsRow(database, BillColumns.TABLE_BUDGET, keys, values)) {
                return insertBudget(database, bean);
            }
            updated = updateBudgetValues(database, keys, values, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updated;
    }

    public static boolean hasPermission(Context context, String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public static String createDeviceId(Context context) {
        // Builds a fallback of Constants.ID_PREFIX plus a fresh UUID before anything else. It is
        // returned when context is null, when DeviceIdProvider throws, or when the provider
        // returns an empty id.
        String id = CollectionUtil.generateUuid();
        String fallback = AppUtils.concat(Constants.ID_PREFIX, id);
        if (context == null) {
            return fallback;
        }
        String deviceId;
        try {
            deviceId = new DeviceIdProvider().getDeviceId(context);
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = fallback;
        }
        return !TextUtils.isEmpty(deviceId) ? deviceId : fallback;
    }

    public static String encryptBase64(String text, String base64Key) {
        // Encrypts text with a Base64-encoded key and returns Base64 ciphertext. Flag 0 is
        // Base64.DEFAULT, which wraps long output and ends it with a line break. When the result
        // ends with LINE_END, every occurrence is removed, which joins wrapped lines into one
        // string. Failures in either try are logged and leave result null.
        String result = null;
        try {
            byte[] bytes = text.getBytes(TextConstants.CHARSET);
            byte[] key = Base64.decode(base64Key, 0);
            byte[] encrypted;
            try {
                Cipher cipher = Cipher.getInstance(TextConstants.CIPHER_TRANSFORMATION);
                cipher.init(1, new SecretKeySpec(key, TextConstants.KEY_ALGORITHM));
                encrypted = cipher.doFinal(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                encrypted = null;
            }
            result = Base64.encodeToString(encrypted, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != null && result.endsWith(TextConstants.LINE_END) ? result.replace(TextConstants.LINE_END, "") : result;
    }

    public static synchronized long saveBudget(SQLiteDatabase database, BudgetBean bean) {
        // Saves a budget and returns its local row id, or -1 on failure. Synchronized on the class
        // so two concurrent saves cannot both see no row and both insert. When the bean has a
        // server id and an active row with that id exists, the row is updated and the bean's own
        // positive lid is returned, or else the stored row's lid. Otherwise a new row is inserted.
        boolean valid = isOneToFour(bean.getType());
        long rowId = -1L;
        if (!valid) {
            return -1L;
        }
        String uid = bean.getUid();
        String id = bean.getId();
        long lid;
        if (!TextUtils.isEmpty(id)) {
            BudgetBean existing = queryBudget(database,
                    new String[]{Constants.COLUMN_USER_ID, BillColumns.COLUMN_ID, BillColumns.COLUMN_DEL},
                    new String[]{uid, id, TextConstants.ZERO});
            if (existing != null) {
                if (!updateBudget(database, bean)) {
                    return -1L;
                }
                long beanLid = bean.getLid();
                if (isPositiveLong(beanLid)) {
                    return beanLid;
                }
                return existing.getLid();
            } else {
                lid = -1L;
            }
        } else {
            lid = -1L;
        }
        // lid is -1 on every path that reaches this point, so a failed insert returns -1.
        if (!insertBudget(database, bean)) {
            return lid;
        }
        String table = BillColumns.TABLE_BUDGET;
        // The new id is read back by filling SqlCipherHelper.QUERY_FORMAT with the budget table
        // name and taking the first column of the first row; it stays -1 when that query yields
        // nothing or throws.
        String sql = String.format(SqlCipherHelper.QUERY_FORMAT, table);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                rowId = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqlCipherHelper.closeCursor(cursor);
        }
        return rowId;
    }

    public static boolean insertBudget(SQLiteDatabase database, BudgetBean bean) {
        // Inserts a new active budget row stamped with the current time. The type decides which
        // period columns are filled. BeanChecks.isPrimary types store month and day, isSecondary
        // types store week of year, type 3 stores month only, and any other type stores the year
        // alone. Success means insert returned a row id above 0; a failed insert returns -1.
        ContentValues values = new ContentValues();
        int type = bean.getType();
        values.put(Constants.COLUMN_USER_ID, bean.getUid());
        values.put(BillColumns.COLUMN_ID, bean.getId());
        values.put(Constants.COLUMN_TYPE, Integer.valueOf(type));
        values.put(BillColumns.COLUMN_AMOUNT, bean.getBudget());
        values.put(BillColumns.COLUMN_DEL, Integer.valueOf(0));
        values.put(BillColumns.COLUMN_C_TIME, DateFormats.getDateTimeFormat().format(new Date()));
        values.put(BillColumns.COLUMN_U_TIME, Long.valueOf(System.currentTimeMillis()));
        values.put(BillColumns.COLUMN_YEAR, Integer.valueOf(bean.getYear()));
        int month = bean.getMonth();
        if (BeanChecks.isPrimary(type)) {
            values.put(BillColumns.COLUMN_MONTH, Integer.valueOf(month));
            values.put(BillColumns.COLUMN_DAY, Integer.valueOf(bean.getDay()));
        } else if (BeanChecks.isSecondary(type)) {
            values.put(BillColumns.COLUMN_WEEK_OF_YEAR, Integer.valueOf(bean.getWeekOfYear()));
        } else if (type == 3) {
            values.put(BillColumns.COLUMN_MONTH, Integer.valueOf(month));
        }
        return database.insert(BillColumns.TABLE_BUDGET, null, values) > 0L;
    }

    public static boolean anyNotEmptyOf(String... texts) {
        // With no arguments it returns false.
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    public static Map<String, String[]> emptyMonthData(int year, int month) {
        // Builds an all-zero series for one month: labels run from "1" to the day count, with one
        // ZERO_AMOUNT value per day, so a 30-day month yields labels "1" to "30". Returns null
        // when daysInMonth gives 0 or less.
        int days = CollectionUtil.daysInMonth(year, month);
        if (days <= 0) {
            return null;
        }
        HashMap<String, String[]> map = new HashMap<>(2);
        String[] labels = new String[days];
        String[] values = new String[days];
        int next;
        for (int i = 0; i < days; i = next) {
            next = i + 1;
            labels[i] = String.valueOf(next);
            values[i] = TextConstants.ZERO_AMOUNT;
        }
        map.put(Constants.KEY_LABELS, labels);
        map.put(Constants.KEY_VALUES, values);
        return map;
    }

    public static int getPanelHeight(Context context) {
        // Two thirds of the screen height when that height is known, so 2000 px gives 1320. When
        // getScreenHeight returns 0, the dimension resource R.dimen.fp is used instead.
        int height = getScreenHeight(context);
        return isPositiveInt(height) ? (int) (height * 0.66F) : context.getResources().getDimensionPixelOffset(R.dimen.fp);
    }

    public static ArrayList<CategoryBean> findMissingCategories(List<CategoryBean> all, List<CategoryBean> existing) {
        // Returns the entries of all whose id is absent from existing, skipping categories whose
        // icon BeanChecks.isReservedIcon flags; returns null when nothing is missing. Both lists
        // must be non-null; null entries in either are skipped.
        ArrayList<Integer> ids = new ArrayList<>(existing.size());
        for (CategoryBean bean : existing) {
            if (bean == null) {
                continue;
            }
            int id = bean.getId();
            // ids.contains autoboxes the int, and Integer equality compares values, so each id is
            // recorded once.
            if (!ids.contains(id)) {
                ids.add(Integer.valueOf(id));
            }
        }
        ArrayList<CategoryBean> missing = null;
        for (CategoryBean bean : all) {
            if (bean == null) {
                continue;
            }
            int id = bean.getId();
            if (BeanChecks.isReservedIcon(bean.getIconId()) || ids.contains(id)) {
                continue;
            }
            if (missing == null) {
                missing = new ArrayList<>();
            }
            // Duplicates within all are dropped according to CategoryBean.equals.
            if (!missing.contains(bean)) {
                missing.add(bean);
            }
        }
        return missing;
    }

    public static ArrayList<BillBean> readBills(Cursor cursor) {
        // Reads every row into a BillBean, dropping rows equal to one already read according to
        // BillBean.equals; returns null when the cursor has no rows. The cursor is not closed
        // here, so the caller owns it.
        ArrayList<BillBean> list;
        if (cursor.moveToFirst()) {
            list = new ArrayList<>();
            do {
                BillBean bean = readBill(cursor);
                if (!list.contains(bean)) {
                    list.add(bean);
                }
            } while (cursor.moveToNext());
        } else {
            list = null;
        }
        return list;
    }

    public static boolean isActivityGone(Activity activity) {
        // A null activity counts as gone.
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static ArrayList<CategoryBean> replaceCategories(ArrayList<CategoryBean> target, ArrayList<CategoryBean> source) {
        // With a null target, the source list itself is returned, not a copy. With a non-null
        // target, an empty source returns null and leaves target untouched. Otherwise target is
        // cleared and refilled in place, so anything holding a reference to it sees the new
        // contents.
        if (target == null) {
            target = source;
        } else {
            if (CollectionUtil.isEmptyCollection(source)) {
                return null;
            }
            target.clear();
            target.addAll(source);
        }
        return target;
    }

    public static void saveIndex(PrefsStore3 store, int index) {
        String key = Constants.KEY_SAVED_INDEX;
        String[] parts = new String[0];
        // Writes to the static PrefsStore3.prefs under KEY_SAVED_INDEX digested with no extra
        // parts, the same key readIndex computes; apply() writes asynchronously.
        PrefsStore3.prefs.edit().putInt(CollectionUtil.digestWithSuffix(key, parts), index).apply();
    }

    public static String sumRankingAmounts(List<BillRankingBean> list) {
        // Adds only amounts BeanChecks.isNonZeroAmount accepts and skips null beans; a total that
        // fails the same check collapses to ZERO_AMOUNT. The list must be non-null.
        String sum = TextConstants.ZERO_AMOUNT;
        for (BillRankingBean bean : list) {
            if (bean == null) {
                continue;
            }
            String amount = bean.getAmount();
            if (!BeanChecks.isNonZeroAmount(amount)) {
                continue;
            }
            sum = AmountCalcUtil.add(sum, amount);
        }
        return !BeanChecks.isNonZeroAmount(sum) ? TextConstants.ZERO_AMOUNT : sum;
    }

    public static int indexOfIcon(int iconId, List<CategoryBean> list) {
        // First index whose category carries iconId, or -1; null entries are skipped.
        for (int i = 0; i < list.size(); i++) {
            CategoryBean bean = list.get(i);
            if (bean != null && iconId == bean.getIconId()) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isPermanentlyDenied(String permission, Activity activity, PreferenceStore settings) {
        // splitDenied sets this permission's preference flag on its first denial. Once the flag is
        // set, a false rationale result is read as "do not ask again". Before that, the method
        // returns false, because the rationale check is also false before the first request.
        if (!settings.getBoolean(permission)) {
            return false;
        }
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static int readIndex(PrefsStore3 store) {
        String key = Constants.KEY_SAVED_INDEX;
        String[] parts = new String[0];
        SharedPreferences prefs = PrefsStore3.prefs;
        String fullKey = CollectionUtil.digestWithSuffix(key, parts);
        // Returns -1 both when the key was never written and when -1 itself was saved.
        return prefs.contains(fullKey) ? prefs.getInt(fullKey, -1) : -1;
    }

    public static long countUserBills(SQLiteDatabase database, String uid) {
        // Counts every bill row for the user, deleted ones included, unlike countMonthBills, which
        // filters on an active delete flag.
        String[] keys = {Constants.COLUMN_USER_ID};
        String[] values = {uid};
        return SqlCipherHelper.countRows(database, BillColumns.TABLE_BILL, keys, values);
    }

    public static boolean isValidYearWeek(int year, int week) {
        if (!DateUtils.isValidYear(year)) {
            return false;
        }
        if (!DateUtils.isValidWeekOfYear(week)) {
            return false;
        }
        return true;
    }

    public static boolean isValidYear(int year) {
        if (!DateUtils.isValidYear(year)) {
            return false;
        }
        return true;
    }

    public static void saveConfig(PreferenceStore settings, BResBean bean) {
        // Copies each of the eight BResBean settings into the PreferenceStore under its own
        // Constants key, overwriting earlier values.
        settings.putString2(Constants.KEY_VIRTUAL_PHONE_REG, bean.getVirtualPhoneReg(), new String[0]);
        settings.putString2(Constants.KEY_NORMAL_PHONE_REG, bean.getNormalPhoneReg(), new String[0]);
        settings.putString2(Constants.KEY_LOGIN_PWD_REG, bean.getLoginPwdReg(), new String[0]);
        settings.putString2(Constants.KEY_AGREE, bean.getAgree(), new String[0]);
        settings.putString2(Constants.KEY_CHILD_AGREE, bean.getChildAgree(), new String[0]);
        settings.putString2(Constants.KEY_PRIVACY, bean.getPrivacy(), new String[0]);
        settings.putString2(Constants.KEY_PERSONAL, bean.getPersonal(), new String[0]);
        settings.putString2(Constants.KEY_THIRD_URL, bean.getThirdUrl(), new String[0]);
    }

    public static int pointCount(int type, int year, int month) {
        // Number of chart points for a period type. BeanChecks.isPrimary types get 7, and
        // isSecondary types with a valid year and month get that month's day count. Type 3 gets
        // 12. Anything else gets 0, including an isSecondary type with an invalid month.
        int count;
        if (BeanChecks.isPrimary(type)) {
            count = 7;
        } else {
            if (BeanChecks.isSecondary(type)) {
                if (isValidYearMonth(year, month)) {
                    return CollectionUtil.daysInMonth(year, month);
                }
            } else if (type == 3) {
                return 12;
            }
            count = 0;
        }
        return count;
    }

    public static SummaryItem readTotalItem(Cursor cursor) {
        // Reads the two columns produced by the total queries in queryTotals.
        String total = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_TOTAL));
        int period = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_PERIOD));
        return new SummaryItem(total, period);
    }

    public static SummaryItem findByPeriod(int period, List<SummaryItem> list) {
        // First non-null item whose period equals the argument, or null.
        for (SummaryItem item : list) {
            if (item == null || item.period != period) {
                continue;
            }
            return item;
        }
        return null;
    }

    public static String resolveDeviceId(Context context, PreferenceStore settings, String savedId) {
        // Reconciles the id held in preferences (savedId) with the copy kept in an external file,
        // and the file wins when both exist and differ. A missing copy is filled from whichever
        // one exists; when neither exists, a new id is created and written to both.
        boolean empty = TextUtils.isEmpty(savedId);
        boolean needWrite = true;
        boolean hasSaved = !empty;
        String dirPath = CollectionUtil.buildExternalPath(DeviceIdStore.DIR_NAME);
        boolean blankPath = CollectionUtil.isNullOrEmpty(dirPath);
        File file = null;
        if (!blankPath) {
            File candidate = new File(dirPath, DeviceIdStore.FILE_NAME);
            // Only an existing, non-empty regular file counts; an empty file is treated as absent.
            if (candidate.exists() && !candidate.isDirectory() && candidate.length() > 0L) {
                file = candidate;
            }
        }
        boolean hasFile = file != null;
        String fileId;
        if (hasFile) {
            // A file value cached earlier under KEY_FILE_DEVICE_ID is used before reading the file
            // again.
            fileId = settings.getString(Constants.KEY_FILE_DEVICE_ID);
            if (TextUtils.isEmpty(fileId)) {
                try {
                    fileId = SystemUtils.readFileToString(file);
                    if (!TextUtils.isEmpty(fileId)) {
                        settings.putString2(Constants.KEY_FILE_DEVICE_ID, fileId, new String[0]);
                    }
                    // needWrite becomes false once the read returns, even when it returned empty
                    // text. It stays true only when reading threw, so the file gets rewritten
                    // further down.
                    needWrite = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                needWrite = false;
            }
        } else {
            fileId = "";
            needWrite = false;
        }
        // Both present: a non-empty file value that differs replaces the preference value.
        if (hasSaved && hasFile) {
            if (!TextUtils.isEmpty(fileId) && !TextUtils.equals(fileId, savedId)) {
                settings.putString2(DeviceIdStore.PREF_KEY, fileId, new String[0]);
                savedId = fileId;
            }
            return savedId;
        }
        if (!hasSaved) {
            // No saved id and no file: create a fresh id and store it in both places.
            if (!hasFile) {
                String created = createDeviceId(context);
                settings.putString2(DeviceIdStore.PREF_KEY, created, new String[0]);
                saveDeviceIdFile(created);
                return created;
            }
            // No saved id, but a file exists: take the file value, or create an id if it was
            // empty, and store it in preferences. The file is rewritten only when reading it
            // failed.
            if (!TextUtils.isEmpty(fileId)) {
                savedId = fileId;
            }
            if (TextUtils.isEmpty(savedId)) {
                savedId = createDeviceId(context);
            }
            settings.putString2(DeviceIdStore.PREF_KEY, savedId, new String[0]);
            if (needWrite) {
                saveDeviceIdFile(savedId);
            }
            return savedId;
        }
        // Saved id but no file: write the saved id out to the file.
        if (!hasFile) {
            saveDeviceIdFile(savedId);
        }
        return savedId;
    }

    public static ArrayList<SummaryItem> queryTotals(SQLiteDatabase database, int type, String uid, int kind, int year, int... periods) {
        // Runs a total query and maps each row to a SummaryItem. The query family is chosen by
        // BeanChecks.isPrimary and isSecondary applied to the literal 1, not to a parameter, and
        // type then picks the format within that family. Formats are filled with the total column,
        // the period column and the bill table. Returns null when no format matches, totalArgs
        // gives nothing, no rows come back, or an exception occurs.
        boolean primary = BeanChecks.isPrimary(1);
        String sql = "";
        String format;
        if (primary) {
            if (BeanChecks.isPrimary(type)) {
                format = BillColumns.SQL_TOTAL_FIRST;
            } else if (BeanChecks.isSecondary(type)) {
                format = BillColumns.SQL_TOTAL_SECOND;
            } else if (type == 3) {
                format = BillColumns.SQL_TOTAL_THIRD;
            } else {
                format = "";
            }
        } else if (BeanChecks.isSecondary(1)) {
            if (BeanChecks.isPrimary(type)) {
                format = BillColumns.SQL_RANK_FIRST;
            } else if (BeanChecks.isSecondary(type)) {
                format = BillColumns.SQL_RANK_SECOND;
            } else if (type == 3) {
                format = BillColumns.SQL_RANK_THIRD;
            } else {
                format = "";
            }
        } else {
            format = "";
        }
        if (!TextUtils.isEmpty(format)) {
            sql = String.format(format, BillColumns.COLUMN_TOTAL, BillColumns.COLUMN_PERIOD, BillColumns.TABLE_BILL);
        }
        // totalArgs supplies the bind values in the order the formats expect.
        String[] args = totalArgs(type, uid, kind, year, periods);
        if (TextUtils.isEmpty(sql) || CollectionUtil.isEmptyStringArray(args)) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<SummaryItem> list = null;
        try {
            cursor = database.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    list.add(readTotalItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqlCipherHelper.closeCursor(cursor);
        }
        return list;
    }

    public static void markDay(List<CalendarDay> list, int day) {
        // Marks every non-null cell with that day number; it does not stop at the first match.
        for (CalendarDay item : list) {
            if (item == null || day != item.day) {
                continue;
            }
            item.marked = true;
        }
    }

    public static Map<String, List<String>> splitDenied(Activity activity, String[] permissions, int[] results, PreferenceStore settings) {
        // Splits the results of a permission request. Every permission whose result is not 0
        // (PackageManager.PERMISSION_GRANTED) goes into the denied list. On its first denial only
        // its flag in settings is set; on later denials it also joins the never-ask list if no
        // rationale is shown any more. results must be at least as long as permissions.
        HashMap<String, List<String>> map = new HashMap<>(2);
        int length = permissions.length;
        ArrayList<String> denied = new ArrayList<>(length);
        ArrayList<String> neverAsk = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            String permission = permissions[i];
            if (results[i] != 0) {
                if (!settings.getBoolean(permission)) {
                    settings.putBoolean2(permission, true, new String[0]);
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    neverAsk.add(permission);
                }
                denied.add(permission);
            }
        }
        map.put(TextConstants.DENIED, denied);
        map.put(TextConstants.NEVER_ASK, neverAsk);
        return map;
    }

    // Returns min, max, sum and average of the numeric values.
    public static float[] computeStats(String[] values) {
        // stats holds min, max, sum and average at indexes 0 to 3; sum and average stay 0 when no
        // entry is amount text.
        float[] stats = new float[4];
        // min and max start from toFloat of the first entry, which is 0 for non-amount text.
        // values must not be empty.
        float min = toFloat(values[0]);
        int length = values.length;
        String average = null;
        int nonZero = 0;
        float max = min;
        String sum = null;
        for (int i = 0; i < length; i++) {
            String value = values[i];
            if (!TextUtils.isEmpty(value) && CollectionUtil.isAmountText(value)) {
                // The sum is kept as a string, built through AmountCalcUtil and seeded by the
                // first valid value.
                if (TextUtils.isEmpty(sum)) {
                    sum = value;
                } else {
                    sum = AmountCalcUtil.add(sum, value);
                }
                float number = toFloat(value);
                if (number < min) {
                    min = number;
                }
                if (number > max) {
                    max = number;
                }
                if (!CollectionUtil.isZero(value)) {
                    nonZero++;
                }
            }
        }
        stats[0] = min;
        stats[1] = max;
        // The average divides by the number of non-zero entries, not by the array length: {"0",
        // "10", "20"} gives a sum of 30 over a count of 2. When every entry is zero or invalid,
        // the full length is used instead, which keeps the divisor above 0.
        if (nonZero == 0) {
            nonZero = values.length;
        }
        if (!TextUtils.isEmpty(sum)) {
            average = AmountCalcUtil.divideAmount(sum, String.valueOf(nonZero));
            stats[2] = Float.valueOf(sum);
        }
        if (!TextUtils.isEmpty(average)) {
            stats[3] = Float.valueOf(average);
        }
        return stats;
    }

    public static boolean insertRegions(SQLiteDatabase database, List<ProvCityAreaResBean> list) {
        // Inserts each non-null region bean inside one transaction. The return value is that of
        // the last insertRegion call only. An exception skips setTransactionSuccessful, so
        // endTransaction in finally rolls back everything inserted by this call; a false result
        // alone does not roll back.
        boolean inserted;
        try {
            inserted = false;
            try {
                database.beginTransaction();
                for (ProvCityAreaResBean bean : list) {
                    if (bean == null) {
                        continue;
                    }
                    inserted = insertRegion(database, bean);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            database.endTransaction();
        }
        return inserted;
    }

    public static ArrayList<DateTotalBill> queryDateTotals(SQLiteDatabase database, String sql, String[] args) {
        // Runs caller-supplied SQL and maps each row through readDateTotal, so the query must
        // select its pay, income and date columns. Returns null on no cursor, no rows or an
        // exception; the cursor is closed in finally.
        Cursor cursor = null;
        ArrayList<DateTotalBill> list = null;
        try {
            cursor = database.rawQuery(sql, args);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    list.add(readDateTotal(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CollectionUtil.closeQuietly(cursor);
        }
        return list;
    }

    public static String positiveText(int value) {
        // Empty text for 0 and negatives, decimal text otherwise.
        return isNotPositiveInt(value) ? "" : String.valueOf(value);
    }

    public static String formatOrDefault(String value, String fallback, String format) {
        // The value is substituted once into format: ("5", "-", "%s items") gives "5 items", while
        // an empty value returns "-" unformatted.
        return !TextUtils.isEmpty(value) ? String.format(format, value) : fallback;
    }

    public static boolean updateBillRid(SQLiteDatabase database, BillBean bean, String rid, boolean... flags) {
        // Sets rid and update time on a bill. With any flags, the row is found by local id and the
        // server id column is written as well. Without flags, the row is found by server id, or by
        // local id when the bean has none.
        String[] keys;
        String[] values;
        if (flags != null && flags.length != 0) {
            keys = new String[]{BillColumns.COLUMN_ID, BillColumns.COLUMN_RID, BillColumns.COLUMN_U_TIME};
            values = new String[]{bean.getId(), rid, String.valueOf(BeanChecks.getUpdateTime(bean))};
        } else {
            keys = new String[]{BillColumns.COLUMN_RID, BillColumns.COLUMN_U_TIME};
            values = new String[]{rid, String.valueOf(BeanChecks.getUpdateTime(bean))};
        }
        return updateBillColumns(database, bean, keys, values, flags);
    }

    public static void showBudget(BudgetBean bean, TextView budgetView, TextView balanceView, TextView payView, MyCircleProgress progress,
            TextView statusView, TextView percentView, String normalText, String overText, int normalColor, int overColor) {
        // Fills a budget card. A null bean shows zeros, no progress and the normal status.
        // Otherwise a blank balance is derived as budget minus pay and stored back on the bean. A
        // balance starting with MINUS switches to the over text and colour, and the percent view
        // shows what is left or how far spending went over.
        if (bean == null) {
            budgetView.setText(TextConstants.ZERO_AMOUNT);
            balanceView.setText(TextConstants.ZERO_AMOUNT);
            payView.setText(TextConstants.ZERO_AMOUNT);
            progress.setProgress(0);
            statusView.setText(normalText);
            statusView.setTextColor(normalColor);
            percentView.setText("0" + TextConstants.PERCENT);
            return;
        }
        String budget = bean.getBudget();
        String balance = bean.getBalance();
        // A balance is derived only when the budget is a non-zero amount; writing it back lets
        // later reads of the bean see it.
        if (BeanChecks.isBlank(balance) && BeanChecks.isNonZeroAmount(budget) && !CollectionUtil.isZero(budget)) {
            balance = calcBalance(bean.getPay(), budget);
            bean.setBalance(balance);
        }
        if (!TextUtils.isEmpty(balance) && balance.startsWith(TextConstants.MINUS)) {
            normalText = overText;
            normalColor = overColor;
        }
        statusView.setText(normalText);
        statusView.setTextColor(normalColor);
        String currentBudget = bean.getBudget();
        String currentBalance = bean.getBalance();
        String pay = bean.getPay();
        // usagePercent returns -1 when no ratio can be computed; that and any other non-positive
        // value count as 0 used.
        float percent = usagePercent(pay, currentBudget);
        int used = (int) (isNotPositiveFloat(percent) ? 0.0F : percent);
        String percentText;
        // Up to 100, the view shows the remaining share, so 40 used shows 60 followed by PERCENT.
        // Beyond 100 it shows the overrun: 250 used shows 150. An overrun above 999, such as 1200
        // used, shows "999" with PLUS and PERCENT.
        if (used <= 100) {
            percentText = 100 - used + TextConstants.PERCENT;
        } else {
            int over = used - 100;
            percentText = over > 999 ? "999" + TextConstants.PLUS + TextConstants.PERCENT : over + TextConstants.PERCENT;
        }
        budgetView.setText(formatAmountOrZero(currentBudget));
        balanceView.setText(formatAmountOrZero(currentBalance));
        payView.setText(formatAmountOrZero(pay));
        progress.setProgress(used);
        percentView.setText(percentText);
    }

    public static void showAvatar(Context context, PreferenceStore settings, String avatarData, ImageView view, boolean save) {
        // Shows an avatar from, in order: the new Base64 data, then the Base64 data saved earlier,
        // then the saved URL or the bundled drawable. New data that decodes to bytes is saved only
        // when save is true. Decoding errors at either stage are logged and fall through to the
        // next source.
        if (!TextUtils.isEmpty(avatarData)) {
            try {
                byte[] bytes = Base64.decode(avatarData, 0);
                if (!CollectionUtil.isEmptyBytes(bytes)) {
                    JsonArrayUtil.loadImageBytes(context, view, bytes, R.drawable.f7);
                    if (save) {
                        settings.putString2(Constants.KEY_AVATAR_DATA, avatarData, new String[0]);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String savedData = settings.getString(Constants.KEY_AVATAR_DATA);
        byte[] bytes;
        if (!TextUtils.isEmpty(savedData)) {
            try {
                bytes = Base64.decode(savedData, 0);
            } catch (Exception e) {
                e.printStackTrace();
                bytes = null;
            }
        } else {
            bytes = null;
        }
        if (!CollectionUtil.isEmptyBytes(bytes)) {
            try {
                JsonArrayUtil.loadImageBytes(context, view, bytes, R.drawable.f7);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = settings.getString(Constants.KEY_AVATAR_URL);
        // This last step chooses between the bundled drawable and a Glide bitmap load of the saved
        // URL. Glide gets the application context, so the request follows the application
        // lifecycle rather than one activity's, and it shows the drawable as a placeholder.
        if (TextUtils.isEmpty(url) && !url.contains(context.getPackageName())) {
            JsonArrayUtil.loadImageResource(context, view, R.drawable.f7);
        } else {
            ((RequestBuilder) Glide.with(context.getApplicationContext()).asBitmap().load(url).placeholder(R.drawable.f7)).into(view);
        }
    }

    public static boolean sameAddress(AddressBean first, AddressBean second) {
        // Both null counts as the same address, and one null as different. Otherwise all three
        // codes and all three names must match, with TextUtils.equals treating two nulls as equal.
        boolean same = false;
        boolean firstNull = first == null;
        boolean secondNull = second == null;
        if (firstNull && secondNull) {
            return true;
        }
        if (!firstNull && !secondNull) {
            if (first == second) {
                return true;
            }
            if (TextUtils.equals(first.getProvinceCode(), second.getProvinceCode())
                    && TextUtils.equals(first.getCityCode(), second.getCityCode())
                    && TextUtils.equals(first.getCountyCode(), second.getCountyCode())
                    && TextUtils.equals(first.getProvinceName(), second.getProvinceName())
                    && TextUtils.equals(first.getCityName(), second.getCityName())
                    && TextUtils.equals(first.getCountyName(), second.getCountyName())) {
                same = true;
            }
        }
        return same;
    }

    public static BudgetBean queryBudget(SQLiteDatabase database, String[] keys, String[] values) {
        // Returns the first budget row matching the selection, ordered by update time through
        // SqlCipherHelper with a trailing true flag. Returns null when there is no cursor, no row,
        // or an exception.
        BudgetBean bean = null;
        Cursor cursor = null;
        try {
            cursor = SqlCipherHelper.queryRows(database, BillColumns.TABLE_BUDGET, null, keys, values, null, null, BillColumns.COLUMN_U_TIME, null, true);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                bean = readBudget(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CollectionUtil.closeQuietly(cursor);
        }
        return bean;
    }

    public static void loadCategories(Context context, int type, String account, String token, CategoryDao session, CategoryApi api,
            ResultCallback4 listener) {
        // Loads categories for a type and reports them through listener, which may be null. Local
        // rows in session's table are reported at once and uploaded, with CacheSaveCallback
        // handling the reply. Otherwise, grouped lists already held for the table are reported
        // when they are usable. Only when neither source helps are categories fetched from the
        // server, and CategoryMergeCallback handles that reply.
        SQLiteDatabase database = session.database;
        ArrayList<CategoryBean> local;
        if (database == null) {
            local = null;
        } else {
            local = DbUtil.queryCategories(database, session.tableName, type);
        }
        Map<String, ArrayList<CategoryBean>> grouped;
        // The grouped map is queried only when the table name passes StringUtils2.isPhoneFormat;
        // otherwise grouped stays null and both group lists below are null.
        if (session.database != null && StringUtils2.isPhoneFormat(session.tableName)) {
            grouped = DbUtil.queryCategoryMap(session.database, session.tableName, type);
        } else {
            grouped = null;
        }
        boolean emptyGroups;
        if (!CollectionUtil.isEmptyMap(grouped)) {
            ArrayList<CategoryBean> first = grouped.get(Constants.KEY_FIRST_CATEGORIES);
            ArrayList<CategoryBean> second = grouped.get(Constants.KEY_SECOND_CATEGORIES);
            if (!CollectionUtil.isEmptyCollection(first) || !CollectionUtil.isEmptyCollection(second)) {
                emptyGroups = false;
            } else {
                emptyGroups = true;
            }
        } else {
            emptyGroups = true;
        }
        ArrayList<CategoryBean> firstList;
        if (grouped != null && grouped.containsKey(Constants.KEY_FIRST_CATEGORIES)) {
            firstList = grouped.get(Constants.KEY_FIRST_CATEGORIES);
        } else {
            firstList = null;
        }
        ArrayList<CategoryBean> secondList = grouped != null && grouped.containsKey(Constants.KEY_SECOND_CATEGORIES)
                ? grouped.get(Constants.KEY_SECOND_CATEGORIES) : null;
        // With local rows present, onSuccess receives the grouped lists, not the local ones, with
        // the second list carried in the extras array; the local rows are only serialised for the
        // upload.
        if (!CollectionUtil.isEmptyCollection(local)) {
            Object[] extras = {secondList};
            if (listener != null) {
                listener.onSuccess(firstList, extras);
            }
            try {
                GsonBuilder builder = new GsonBuilder();
                // CategoryBeanSerializer is registered as a hierarchy adapter, so it also writes
                // subclasses of CategoryBean.
                builder.registerTypeHierarchyAdapter(CategoryBean.class, new CategoryBeanSerializer());
                api.upload(type, account, token, builder.create().toJson(local), new CacheSaveCallback(context, session));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        boolean noValid = true;
        if (!CollectionUtil.isEmptyCollection(firstList)) {
            for (CategoryBean bean : firstList) {
                if (bean == null || !BeanChecks.isValidCategory(bean)) {
                    continue;
                }
                noValid = false;
                break;
            }
        }
        // && binds tighter than ||. The cached lists are reported when the first list holds a
        // category BeanChecks.isValidCategory accepts, or when the second list is non-empty on its
        // own.
        if (!CollectionUtil.isEmptyCollection(firstList) && !noValid || !CollectionUtil.isEmptyCollection(secondList)) {
            Object[] extras = {secondList};
            if (listener != null) {
                listener.onSuccess(firstList, extras);
            }
            return;
        }
        try {
            // A synchronous failure to start the request goes to dispatchResult with code 3 and
            // the exception, so the listener still hears back.
            api.fetch(type, account, token, new CategoryMergeCallback(listener, emptyGroups, firstList, secondList, context, session));
        } catch (Exception e) {
            e.printStackTrace();
            dispatchResult(listener, emptyGroups, firstList, secondList, 3, e, new String[0]);
        }
    }

    public static String percentText(float value) {
        // formatFloat output followed by TextConstants.PERCENT.
        return AppUtils.newBuilder(AmountCalcUtil.formatFloat(value)).append(TextConstants.PERCENT).toString();
    }

    public static ArrayList<CategoryBean> parseCategories(JsonArray array) {
        // Returns null for an array JsonArrayUtil.isEmptyArray reports as empty, and for an array
        // Gson cannot map to the category list type.
        boolean empty = JsonArrayUtil.isEmptyArray(array);
        ArrayList<CategoryBean> list = null;
        if (empty) {
            return null;
        }
        try {
            list = new Gson().fromJson(array, new CategoryListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Object[] addressSelection(int type, int deep, String... pids) {
        // Puts the key and value arrays for an address query in slots 0 and 1, always filtering on
        // status "0", type and deep. With no pid the filter stops at those three; exactly one
        // non-empty pid adds the pid column. An empty first pid, or two or more pids, leaves both
        // slots null, so callers must check them.
        Object[] result = new Object[2];
        String status = String.valueOf(0);
        String typeText = String.valueOf(type);
        String deepText = String.valueOf(deep);
        boolean noPid = CollectionUtil.isEmptyStringArray(pids);
        String[] keys = null;
        String[] values;
        if (noPid) {
            keys = new String[]{StringConstants.COLUMN_STATUS, StringConstants.COLUMN_TYPE, StringConstants.COLUMN_DEEP};
            values = new String[]{status, typeText, deepText};
        } else {
            int length = pids.length;
            String pid = pids[0];
            if (TextUtils.isEmpty(pid)) {
                return result;
            }
            if (length == 1) {
                keys = new String[]{StringConstants.COLUMN_STATUS, StringConstants.COLUMN_TYPE, StringConstants.COLUMN_DEEP,
                        StringConstants.COLUMN_PID};
                values = new String[]{status, typeText, deepText, pid};
            } else {
                values = null;
            }
        }
        result[0] = keys;
        result[1] = values;
        return result;
    }

    public static void dispatchResult(ResultCallback4 listener, boolean emptyGroups, ArrayList<CategoryBean> firstList,
            ArrayList<CategoryBean> secondList, int code, Exception e, String... messages) {
        // With non-empty groups, onSuccess gets the cached lists whatever the code. With empty
        // groups, the code picks the callback: onComplete when BeanChecks.isPrimary accepts it,
        // onFailure with the messages when isSecondary does, otherwise onError with the exception.
        // A null listener receives nothing.
        if (emptyGroups) {
            if (BeanChecks.isPrimary(code)) {
                if (listener != null) {
                    listener.onComplete();
                }
            } else if (BeanChecks.isSecondary(code)) {
                if (listener != null) {
                    listener.onFailure(messages);
                }
            } else if (listener != null) {
                listener.onError(e);
            }
            return;
        }
        Object[] extras = {secondList};
        if (listener != null) {
            listener.onSuccess(firstList, extras);
        }
    }

    public static List<CategoryBean> mergeCategories(List<CategoryBean> first, List<CategoryBean> second) {
        // Returns a new list holding first's items and then second's, never either input itself;
        // returns null only when both are empty.
        boolean firstEmpty = CollectionUtil.isEmptyCollection(first);
        boolean secondEmpty = CollectionUtil.isEmptyCollection(second);
        if (!firstEmpty) {
            ArrayList<CategoryBean> merged = new ArrayList<>(first);
            if (!secondEmpty) {
                merged.addAll(second);
            }
            return merged;
        }
        return !secondEmpty ? new ArrayList<>(second) : null;
    }

    public static boolean updateBudgetValues(SQLiteDatabase database, String[] keys, String[] values, BudgetBean bean) {
        // Rewrites type, amount, year and the type's period columns on rows matching keys and
        // values, using the same per-type rules as insertBudget. User id, server id, delete flag
        // and the time columns keep their stored values.
        ContentValues contentValues = new ContentValues();
        int type = bean.getType();
        contentValues.put(Constants.COLUMN_TYPE, Integer.valueOf(type));
        contentValues.put(BillColumns.COLUMN_AMOUNT, bean.getBudget());
        int year = bean.getYear();
        contentValues.put(BillColumns.COLUMN_YEAR, Integer.valueOf(year));
        int month = bean.getMonth();
        if (BeanChecks.isPrimary(type)) {
            int day = bean.getDay();
            contentValues.put(BillColumns.COLUMN_MONTH, Integer.valueOf(month));
            contentValues.put(BillColumns.COLUMN_DAY, Integer.valueOf(day));
        } else if (BeanChecks.isSecondary(type)) {
            int weekOfYear = bean.getWeekOfYear();
            contentValues.put(BillColumns.COLUMN_WEEK_OF_YEAR, Integer.valueOf(weekOfYear));
        } else if (type == 3) {
            contentValues.put(BillColumns.COLUMN_MONTH, Integer.valueOf(month));
        }
        return SqlCipherHelper.updateRows(database, BillColumns.TABLE_BUDGET, contentValues, keys, values);
    }

    public static boolean insertRegion(SQLiteDatabase database, ProvCityAreaResBean bean) {
        // Inserts a province, its cities and each city's districts as address rows. A missing
        // province, a failed province insert or an empty city list gives false, though the
        // province row may already be written. Null cities are skipped. A city that is missing,
        // fails to insert, has no districts or has a district that fails restarts the outer loop,
        // which resets inserted to false. The result is true only if the last city processed went
        // in with all its districts.
        LocalAddrBean currProvince = bean.getCurrProvince();
        if (currProvince == null) {
            return false;
        }
        ContentValues provinceValues = getContentValues(currProvince);
        if (database.insert(StringConstants.TABLE_ADDRESS, null, provinceValues) <= 0L) {
            return false;
        }
        List<CityResBean> cities = bean.getCity();
        if (CollectionUtil.isEmptyCollection(cities)) {
            return false;
        }
        Iterator<CityResBean> iterator = cities.iterator();
        nextCity: while (true) {
            boolean inserted = false;
            while (iterator.hasNext()) {
                CityResBean cityRes = iterator.next();
                if (cityRes == null) {
                    continue;
                }
                LocalAddrBean currCity = cityRes.getCurrCity();
                if (currCity == null) {
                    continue nextCity;
                }
                ContentValues cityValues = getContentValues(currCity);
                if (database.insert(StringConstants.TABLE_ADDRESS, null, cityValues) <= 0L) {
                    continue nextCity;
                }
                List<LocalAddrBean> districts = cityRes.getDistrict();
                if (CollectionUtil.isEmptyCollection(districts)) {
                    continue nextCity;
                }
                for (LocalAddrBean district : districts) {
                    if (district == null) {
                        continue;
                    }
                    ContentValues districtValues = getContentValues(district);
                    if (database.insert(StringConstants.TABLE_ADDRESS, null, districtValues) <= 0L) {
                        continue nextCity;
                    }
                }
                inserted = true;
            }
            return inserted;
        }
    }

    public static long countMonthBills(SQLiteDatabase database, String uid, int year, int month) {
        // Counts the user's active bills in one month by matching the delete flag against
        // TextConstants.ZERO.
        String[] keys = {Constants.COLUMN_USER_ID, BillColumns.COLUMN_YEAR, BillColumns.COLUMN_MONTH, BillColumns.COLUMN_DEL};
        String[] values = {uid, String.valueOf(year), String.valueOf(month), TextConstants.ZERO};
        return SqlCipherHelper.countRows(database, BillColumns.TABLE_BILL, keys, values);
    }

    public static ChartResBean chartTotals(String[] values) {
        // Sums the entries BeanChecks.isNonZeroAmount accepts and divides by the full array
        // length, zeros included: {"0", "30", "60"} gives the sum of 30 and 60 over a count of 3.
        // computeStats instead divides by the non-zero count. Empty sum or average text falls back
        // to ZERO_AMOUNT.
        String average = TextConstants.ZERO_AMOUNT;
        int length = values.length;
        String sum = average;
        for (int i = 0; i < length; i++) {
            String value = values[i];
            if (BeanChecks.isNonZeroAmount(value)) {
                sum = AmountCalcUtil.add(sum, value);
            }
        }
        if (!TextUtils.isEmpty(sum)) {
            average = AmountCalcUtil.divideAmount(sum, String.valueOf(values.length));
        } else {
            sum = TextConstants.ZERO_AMOUNT;
        }
        String averageText = TextUtils.isEmpty(average) ? TextConstants.ZERO_AMOUNT : average;
        return new ChartResBean(sum, averageText);
    }

    public static long querySingleLong(SQLiteDatabase database, String table) {
        // Fills StringConstants.SQL_COUNT_FORMAT with the table name and returns the first column
        // of the first row. It returns -1 when there is no cursor, no row, or an exception;
        // finally closes the cursor on every path.
        String sql = String.format(StringConstants.SQL_COUNT_FORMAT, table);
        android.database.Cursor cursor = null;
        try {
            long result = -1L;
            try {
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        result = cursor.getLong(0);
                    }
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
        } finally {
            CollectionUtil.closeQuietly(cursor);
        }
        return -1L;
    }

    public static boolean clearTable(SQLiteDatabase database, String table, boolean... resetSequence) {
        // Deletes every row in the table and returns true only when at least one row was removed.
        // Any non-empty resetSequence array, whatever its values, also runs SQL_RESET_SEQUENCE for
        // the table. So clearTable(db, t, false) resets too, even when nothing was deleted.
        boolean deleted = false;
        try {
            if (database.delete(table, null, null) > 0L) {
                deleted = true;
            } else {
                deleted = false;
            }
            if (!CollectionUtil.isEmptyBooleanArray(resetSequence)) {
                database.execSQL(String.format(StringConstants.SQL_RESET_SEQUENCE, table));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    public static ContentValues getContentValues(LocalAddrBean localAddrBean) {
        // Maps an address bean to insert values; the id column is left out, and both creation and
        // update times are set to now.
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringConstants.COLUMN_TYPE, Integer.valueOf(localAddrBean.getType()));
        contentValues.put(StringConstants.COLUMN_DEEP, Integer.valueOf(localAddrBean.getDeep()));
        contentValues.put(StringConstants.COLUMN_NAME, localAddrBean.getName());
        contentValues.put(StringConstants.COLUMN_CODE, localAddrBean.getCode());
        contentValues.put(StringConstants.COLUMN_PID, localAddrBean.getPid());
        contentValues.put(StringConstants.COLUMN_WEATHER_ID, localAddrBean.getWeatherId());
        contentValues.put(StringConstants.COLUMN_FIRST_LETTER, localAddrBean.getFirstLetter());
        contentValues.put(StringConstants.COLUMN_PINYIN, localAddrBean.getPinyin());
        contentValues.put(StringConstants.COLUMN_FULL_NAME, localAddrBean.getFullName());
        contentValues.put(StringConstants.COLUMN_STATUS, Integer.valueOf(localAddrBean.getStatus()));
        contentValues.put(StringConstants.COLUMN_C_TIME, DateFormats.getDateTimeFormat().format(new Date()));
        contentValues.put(StringConstants.COLUMN_U_TIME, Long.valueOf(System.currentTimeMillis()));
        return contentValues;
    }

    public static Object[] budgetSelection(BudgetBean bean, boolean... byLocalId) {
        // Returns {keys, values} for locating an active budget row, always filtering on user id
        // and a delete flag of TextConstants.ZERO. A non-empty byLocalId array, whatever its
        // values, selects by local id. Otherwise a non-empty server id wins over the local id.
        // Returns null when the user id is empty or the bean has neither a server id nor a
        // positive local id.
        String uid = bean.getUid();
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        String id = bean.getId();
        long lid = bean.getLid();
        if (TextUtils.isEmpty(id) && lid <= 0L) {
            return null;
        }
        if (byLocalId != null && byLocalId.length > 0) {
            return new Object[]{new String[]{Constants.COLUMN_USER_ID, Constants.COLUMN_LOCAL_ID, BillColumns.COLUMN_DEL},
                    new String[]{uid, String.valueOf(lid), TextConstants.ZERO}};
        }
        String[] keys;
        String[] values;
        if (!TextUtils.isEmpty(id)) {
            keys = new String[]{Constants.COLUMN_USER_ID, BillColumns.COLUMN_ID, BillColumns.COLUMN_DEL};
            values = new String[]{uid, id, TextConstants.ZERO};
        } else {
            keys = new String[]{Constants.COLUMN_USER_ID, Constants.COLUMN_LOCAL_ID, BillColumns.COLUMN_DEL};
            values = new String[]{uid, String.valueOf(lid), TextConstants.ZERO};
        }
        return new Object[]{keys, values};
    }

    public static ChartResBean rankingTotals(List<BillRankingBean> list) {
        // Averages the ranking sum over the list size. The division is skipped when the sum equals
        // ZERO_AMOUNT, which also keeps an empty list from dividing by a size of 0.
        String sum = sumRankingAmounts(list);
        String average = TextConstants.ZERO_AMOUNT;
        if (!equalAmounts(sum, average)) {
            average = AmountCalcUtil.divideAmount(sum, String.valueOf(list.size()));
        }
        String averageText = !BeanChecks.isNonZeroAmount(average) ? TextConstants.ZERO_AMOUNT : average;
        return new ChartResBean(sum, averageText);
    }

    public static boolean copyToUri(ContentResolver resolver, Uri uri, InputStream stream, byte[] extra) {
        // Copies the stream to the content Uri in 1 KB chunks, appends extra when it is non-empty,
        // and flushes. Returns false when the resolver gives no output stream or when any step
        // throws. Closing the buffered wrappers in finally also closes the streams they wrap.
        BufferedOutputStream output = null;
        BufferedInputStream input = null;
        try {
            OutputStream target = resolver.openOutputStream(uri);
            if (target == null) {
                return false;
            }
            input = new BufferedInputStream(stream);
            output = new BufferedOutputStream(target);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            if (!CollectionUtil.isEmptyBytes(extra)) {
                output.write(extra);
            }
            output.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            CollectionUtil.closeQuietly(output);
            CollectionUtil.closeQuietly(input);
        }
    }

    public static float usagePercent(String pay, String budget) {
        // Returns pay as a percentage of budget. It returns -1 when pay is zero, either value is
        // not an amount, the budget is zero, or the calculation yields nothing. The ratio comes
        // from AmountCalcUtil.calculate on pay and budget, and its text then goes through
        // calculate again with TextConstants.HUNDRED.
        if (CollectionUtil.isZero(pay)) {
            return -1.0F;
        }
        boolean payAmount = BeanChecks.isAmount(pay);
        BigDecimal percent = null;
        if (payAmount && BeanChecks.isAmount(budget) && !CollectionUtil.isZero(budget)) {
            BigDecimal ratio = AmountCalcUtil.calculate(pay, budget, 2, 4, AmountCalcUtil.MODE);
            String ratioText;
            if (ratio == null) {
                ratioText = "";
            } else {
                ratioText = ratio.toString();
            }
            if (!TextUtils.isEmpty(ratioText)) {
                percent = AmountCalcUtil.calculate(ratioText, TextConstants.HUNDRED, 1, 2, AmountCalcUtil.MODE);
            }
        }
        if (percent == null) {
            return -1.0F;
        }
        return percent.floatValue();
    }

    public static boolean isValidYearMonth(int year, int month) {
        // Valid only when DateUtils accepts both the year and the month.
        if (!DateUtils.isValidYear(year)) {
            return false;
        }
        if (!DateUtils.isValidMonth(month)) {
            return false;
        }
        return true;
    }

    public static String formatDateText(int year, int month, int day) {
        // Returns empty text unless the year and month are valid and the day is in 1 to 31. Month
        // 3 and day 7 are padded through padTwo before DateUtils.yearMonthDayPattern is filled.
        // The day is not checked against the month's length.
        if (isValidYearMonth(year, month) && CollectionUtil.isInRangeOneToThirtyOne(day)) {
            return String.format(DateUtils.yearMonthDayPattern, Integer.valueOf(year), padTwo(month), padTwo(day));
        }
        return "";
    }

    public static float rankingPercent(String total, BillRankingBean bean) {
        // Uses the bean's stored percentage when it is positive; otherwise it computes amount
        // against total through usagePercent, which can itself return -1. An amount that is not
        // amount text gives -1.
        float amountPerc = bean.getAmountPerc();
        if (isNotPositiveFloat(amountPerc)) {
            String amount = bean.getAmount();
            if (!BeanChecks.isAmount(amount)) {
                return -1.0F;
            }
            amountPerc = usagePercent(amount, total);
        }
        return amountPerc;
    }

    public static String[] zeroWeek() {
        // Seven ZERO_AMOUNT entries, matching the 7 points pointCount gives BeanChecks.isPrimary
        // types.
        String[] values = new String[7];
        for (int i = 0; i < 7; i++) {
            values[i] = TextConstants.ZERO_AMOUNT;
        }
        return values;
    }

    public static String[] totalArgs(int type, String uid, int kind, int year, int... periods) {
        // Bind values for the total and ranking queries. Type 3 always gets uid, year, kind and
        // "0", ignoring periods. Other types get uid, year, periods[0], kind and "0", or null when
        // no period is passed, which makes the callers return null.
        String[] args = periods != null && periods.length > 0
                ? new String[]{uid, String.valueOf(year), String.valueOf(periods[0]), String.valueOf(kind), String.valueOf(0)}
                : null;
        return type == 3 ? new String[]{uid, String.valueOf(year), String.valueOf(kind), String.valueOf(0)} : args;
    }

    public static ArrayList<SummaryItem> queryRanks(SQLiteDatabase database, int type, String uid, int kind, int year, int... periods) {
        // Works like queryTotals, but type chooses the rank format directly. The format is filled
        // with the total column, the bill table and the category id column, and each row is read
        // with readRankItem.
        boolean primary = BeanChecks.isPrimary(type);
        String sql = "";
        String format;
        if (primary) {
            format = BillColumns.SQL_RANK_FIRST;
        } else if (BeanChecks.isSecondary(type)) {
            format = BillColumns.SQL_RANK_SECOND;
        } else if (type == 3) {
            format = BillColumns.SQL_RANK_THIRD;
        } else {
            format = "";
        }
        if (!TextUtils.isEmpty(format)) {
            sql = String.format(format, BillColumns.COLUMN_TOTAL, BillColumns.TABLE_BILL, BillColumns.COLUMN_CATEGORY_ID);
        }
        String[] args = totalArgs(type, uid, kind, year, periods);
        if (TextUtils.isEmpty(sql) || CollectionUtil.isEmptyStringArray(args)) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<SummaryItem> list = null;
        try {
            cursor = database.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    list.add(readRankItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqlCipherHelper.closeCursor(cursor);
        }
        return list;
    }

    public static long insertBill(SQLiteDatabase database, BillBean bean, boolean fillDate, String... rids) {
        // Inserts a bill and returns its row id. It returns -1 when the user id is empty, when a
        // row with the same user id and server id already exists, or when the insert fails. Bills
        // without a server id skip the duplicate check.
        String userId = bean.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return -1L;
        }
        String id = bean.getId();
        boolean empty = TextUtils.isEmpty(id);
        int isCustom = 1;
        int localCid = 0;
        if (!empty) {
            String[] selectionKeys = {Constants.COLUMN_USER_ID, BillColumns.COLUMN_ID};
            String[] selectionValues = {userId, id};
            if (SqlCipherHelper.existsRow(database, BillColumns.TABLE_BILL, selectionKeys, selectionValues)) {
                return -1L;
            }
        }
        ContentValues values = new ContentValues();
        values.put(Constants.COLUMN_USER_ID, bean.getUserId());
        values.put(BillColumns.COLUMN_LE_ID, Integer.valueOf(bean.getLeId()));
        values.put(BillColumns.COLUMN_ID, bean.getId());
        values.put(Constants.COLUMN_TYPE, Integer.valueOf(bean.getType()));
        values.put(BillColumns.COLUMN_CATEGORY_ID, Integer.valueOf(bean.getCategoryId()));
        values.put(BillColumns.COLUMN_ICON_ID, Integer.valueOf(bean.getIconId()));
        // Amounts are stored with trailing zeros stripped, so "12.50" is saved as "12.5".
        values.put(BillColumns.COLUMN_AMOUNT, stripZeros(bean.getAmount()));
        values.put(BillColumns.COLUMN_SOURCE, bean.getSource());
        values.put(BillColumns.COLUMN_MEMO, bean.getMemo());
        String billDate = bean.getBillDate();
        values.put(BillColumns.COLUMN_BILL_DATE, billDate);
        // When fillDate is set and the bill date parses as a date, BeanChecks.fillBillDate
        // refreshes the bean's date parts. This must run before the year, month, day and week
        // columns below read them.
        if (fillDate && CollectionUtil.isDateText(billDate)) {
            BeanChecks.fillBillDate(bean, bean.getBillDate());
        }
        values.put(BillColumns.COLUMN_YEAR, Integer.valueOf(bean.getBillYear()));
        values.put(BillColumns.COLUMN_MONTH, Integer.valueOf(bean.getBillMonth()));
        values.put(BillColumns.COLUMN_DAY, Integer.valueOf(bean.getDay()));
        values.put(BillColumns.COLUMN_DAY_OF_WEEK, Integer.valueOf(bean.getDayOfWeek()));
        values.put(BillColumns.COLUMN_WEEK_OF_YEAR, Integer.valueOf(bean.getWeekOfYear()));
        values.put(BillColumns.COLUMN_W_MONTH, Integer.valueOf(bean.getWMonth()));
        values.put(BillColumns.COLUMN_D_YEAR, Integer.valueOf(bean.getdYear()));
        values.put(BillColumns.COLUMN_DEL, Integer.valueOf(bean.getDel()));
        if (!CollectionUtil.isEmptyStringArray(rids)) {
            String rid = rids[0];
            if (!TextUtils.isEmpty(rid)) {
                values.put(BillColumns.COLUMN_RID, rid);
            }
        }
        values.put(BillColumns.COLUMN_C_TIME, DateFormats.getDateTimeFormat().format(new Date()));
        values.put(BillColumns.COLUMN_U_TIME, Long.valueOf(BeanChecks.getUpdateTime(bean)));
        String r1;
        // Custom-category fields are copied only when BeanChecks.isSecondary accepts the bean's
        // isCustom; otherwise the row stores isCustom 1, local cid 0 and an empty r1.
        if (BeanChecks.isSecondary(bean.isCustom())) {
            isCustom = bean.isCustom();
            r1 = bean.getR1();
            localCid = bean.getLocalCid();
        } else {
            r1 = "";
        }
        values.put(BillColumns.COLUMN_LOCAL_CID, Integer.valueOf(localCid));
        values.put(BillColumns.COLUMN_IS_CUSTOM, Integer.valueOf(isCustom));
        values.put(BillColumns.COLUMN_R1, r1);
        return database.insert(BillColumns.TABLE_BILL, null, values);
    }

    public static boolean updateBillSync(SQLiteDatabase database, BillBean bean, boolean withId) {
        // Always locates the row by local id, since flags holds one true, and writes rid and
        // update time, plus the server id when withId is set. Returns false when the bean lacks a
        // user id or any id, when no row matches, or on an exception.
        boolean[] flags = new boolean[1];
        boolean updated = false;
        flags[0] = true;
        Object[] selection = billSelection(bean, flags);
        if (selection == null) {
            return false;
        }
        String[] keys = (String[]) selection[0];
        String[] values = (String[]) selection[1];
        try {
            if (!SqlCipherHelper.existsRow(database, BillColumns.TABLE_BILL, keys, values)) {
                return false;
            }
            String[] newValues;
            String[] columns;
            if (withId) {
                columns = new String[]{BillColumns.COLUMN_ID, BillColumns.COLUMN_RID, BillColumns.COLUMN_U_TIME};
                newValues = new String[]{bean.getId(), bean.getRid(), String.valueOf(BeanChecks.getUpdateTime(bean))};
            } else {
                columns = new String[]{BillColumns.COLUMN_RID, BillColumns.COLUMN_U_TIME};
                newValues = new String[]{bean.getRid(), String.valueOf(BeanChecks.getUpdateTime(bean))};
            }
            updated = SqlCipherHelper.updateColumns(database, BillColumns.TABLE_BILL, columns, newValues, keys, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updated;
    }

    public static boolean updateBillDel(SQLiteDatabase database, BillBean bean, int del, String... rids) {
        // Sets the delete flag and update time, plus rid when the first rid is non-empty; the row
        // is found by server id, or by local id when the bean has none.
        String[] columns;
        String[] values;
        if (!CollectionUtil.isEmptyStringArray(rids) && !TextUtils.isEmpty(rids[0])) {
            String rid = rids[0];
            columns = new String[]{BillColumns.COLUMN_DEL, BillColumns.COLUMN_RID, BillColumns.COLUMN_U_TIME};
            values = new String[]{String.valueOf(del), rid, String.valueOf(BeanChecks.getUpdateTime(bean))};
        } else {
            columns = new String[]{BillColumns.COLUMN_DEL, BillColumns.COLUMN_U_TIME};
            values = new String[]{String.valueOf(del), String.valueOf(BeanChecks.getUpdateTime(bean))};
        }
        return updateBillColumns(database, bean, columns, values, new boolean[0]);
    }

    public static boolean updateBillColumns(SQLiteDatabase database, BillBean bean, String[] columns, String[] values, boolean... flags) {
        // Checks that a row matches before updating, so a missing row gives false. Any flags go to
        // billSelection, which switches to local-id lookup when they are non-empty.
        Object[] selection = billSelection(bean, flags);
        boolean updated = false;
        if (selection == null) {
            return false;
        }
        String[] keys = (String[]) selection[0];
        String[] keyValues = (String[]) selection[1];
        try {
            if (!SqlCipherHelper.existsRow(database, BillColumns.TABLE_BILL, keys, keyValues)) {
                return false;
            }
            updated = SqlCipherHelper.updateColumns(database, BillColumns.TABLE_BILL, columns, values, keys, keyValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updated;
    }

    public static Object[] billSelection(BillBean bean, boolean... byLocalId) {
        // Same selection rules as budgetSelection, but for bills and without a delete-flag filter,
        // so deleted rows can be matched too.
        String userId = bean.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        String id = bean.getId();
        long lid = bean.getLid();
        if (TextUtils.isEmpty(id) && lid <= 0L) {
            return null;
        }
        if (byLocalId != null && byLocalId.length > 0) {
            return new Object[]{new String[]{Constants.COLUMN_USER_ID, Constants.COLUMN_LOCAL_ID},
                    new String[]{userId, String.valueOf(lid)}};
        }
        String[] keys;
        String[] values;
        if (!TextUtils.isEmpty(id)) {
            keys = new String[]{Constants.COLUMN_USER_ID, BillColumns.COLUMN_ID};
            values = new String[]{userId, id};
        } else {
            keys = new String[]{Constants.COLUMN_USER_ID, Constants.COLUMN_LOCAL_ID};
            values = new String[]{userId, String.valueOf(lid)};
        }
        return new Object[]{keys, values};
    }

    public static ArrayList<BillBean> queryBills(SQLiteDatabase database, String[] columns, String[] keys, String[] values, String groupBy,
            String orderBy, String limit, boolean... flags) {
        // Same row mapping and duplicate removal as readBills, but runs the query itself. Returns
        // null on no cursor, no rows or an exception, and closes the cursor.
        Cursor cursor = null;
        ArrayList<BillBean> list = null;
        try {
            cursor = SqlCipherHelper.queryRows(database, BillColumns.TABLE_BILL, columns, keys, values, groupBy, null, orderBy, limit, flags);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    BillBean bean = readBill(cursor);
                    if (!list.contains(bean)) {
                        list.add(bean);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqlCipherHelper.closeCursor(cursor);
        }
        return list;
    }

    public static ContentValues billValues(BillBean bean, String... rids) {
        // Update values for a bill. Unlike insertBill, it leaves out user id, server id and
        // creation time, and stores the amount as given without stripping zeros. rid and the
        // custom-category fields follow the same rules as in insertBill.
        ContentValues values = new ContentValues();
        values.put(BillColumns.COLUMN_LE_ID, Integer.valueOf(bean.getLeId()));
        values.put(Constants.COLUMN_TYPE, Integer.valueOf(bean.getType()));
        values.put(BillColumns.COLUMN_CATEGORY_ID, Integer.valueOf(bean.getCategoryId()));
        int iconId = bean.getIconId();
        values.put(BillColumns.COLUMN_ICON_ID, Integer.valueOf(iconId));
        values.put(BillColumns.COLUMN_AMOUNT, bean.getAmount());
        values.put(BillColumns.COLUMN_SOURCE, bean.getSource());
        values.put(BillColumns.COLUMN_MEMO, bean.getMemo());
        values.put(BillColumns.COLUMN_BILL_DATE, bean.getBillDate());
        values.put(BillColumns.COLUMN_YEAR, Integer.valueOf(bean.getBillYear()));
        values.put(BillColumns.COLUMN_MONTH, Integer.valueOf(bean.getBillMonth()));
        values.put(BillColumns.COLUMN_DAY, Integer.valueOf(bean.getDay()));
        values.put(BillColumns.COLUMN_DAY_OF_WEEK, Integer.valueOf(bean.getDayOfWeek()));
        values.put(BillColumns.COLUMN_WEEK_OF_YEAR, Integer.valueOf(bean.getWeekOfYear()));
        values.put(BillColumns.COLUMN_W_MONTH, Integer.valueOf(bean.getWMonth()));
        values.put(BillColumns.COLUMN_D_YEAR, Integer.valueOf(bean.getdYear()));
        values.put(BillColumns.COLUMN_DEL, Integer.valueOf(bean.getDel()));
        boolean noRid = CollectionUtil.isEmptyStringArray(rids);
        int localCid = 0;
        if (!noRid) {
            String rid = rids[0];
            if (!TextUtils.isEmpty(rid)) {
                values.put(BillColumns.COLUMN_RID, rid);
            }
        }
        values.put(BillColumns.COLUMN_U_TIME, Long.valueOf(BeanChecks.getUpdateTime(bean)));
        int isCustom = 1;
        String r1;
        if (BeanChecks.isSecondary(bean.isCustom())) {
            localCid = bean.getLocalCid();
            isCustom = bean.isCustom();
            r1 = bean.getR1();
        } else {
            r1 = "";
        }
        values.put(BillColumns.COLUMN_LOCAL_CID, Integer.valueOf(localCid));
        values.put(BillColumns.COLUMN_IS_CUSTOM, Integer.valueOf(isCustom));
        values.put(BillColumns.COLUMN_R1, r1);
        return values;
    }

    public static BillBean readBill(Cursor cursor) {
        // Maps a full bill row. The BillBean constructor takes dYear, del, r1 and rid before
        // wMonth, which comes last, an order that differs from the reads; local cid and custom
        // flag are set after construction.
        int lid = cursor.getInt(cursor.getColumnIndex(Constants.COLUMN_LOCAL_ID));
        String userId = cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_ID));
        String rid = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_RID));
        int leId = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_LE_ID));
        String id = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_ID));
        int type = cursor.getInt(cursor.getColumnIndex(Constants.COLUMN_TYPE));
        int categoryId = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_CATEGORY_ID));
        int iconId = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_ICON_ID));
        String amount = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_AMOUNT));
        String source = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_SOURCE));
        String memo = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_MEMO));
        String billDate = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_BILL_DATE));
        int year = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_YEAR));
        int month = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_MONTH));
        int day = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_DAY));
        int dayOfWeek = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_DAY_OF_WEEK));
        int weekOfYear = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_WEEK_OF_YEAR));
        int wMonth = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_W_MONTH));
        int dYear = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_D_YEAR));
        int del = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_DEL));
        String r1 = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_R1));
        String cTime = cursor.getString(cursor.getColumnIndex(BillColumns.COLUMN_C_TIME));
        long uTime = cursor.getLong(cursor.getColumnIndex(BillColumns.COLUMN_U_TIME));
        BillBean bean = new BillBean(lid, id, userId, leId, type, categoryId, iconId, amount, source, memo, billDate, year, month, day,
                dayOfWeek, weekOfYear, dYear, del, r1, rid, wMonth);
        bean.setcTime(cTime);
        bean.setuTime(uTime);
        int localCid = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_LOCAL_CID));
        int isCustom = cursor.getInt(cursor.getColumnIndex(BillColumns.COLUMN_IS_CUSTOM));
        bean.setLocalCid(localCid);
        bean.setIsCustom(isCustom);
        return bean;
    }

    public static String querySingleString(SQLiteDatabase database, String sql, String[] args) {
        // Returns the first column of the first row, or empty text when there is no cursor, no
        // row, or an exception.
        String result = "";
        android.database.Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            CollectionUtil.closeQuietly(cursor);
        }
        return "";
    }

    public static int toFlag(boolean value) {
        // Inverse of boolToIndex: true gives 0 and false gives 1.
        if (value) {
            return 0;
        }
        return 1;
    }

    public static boolean isNonNegativeLong(long value) {
        return value >= 0L;
    }

    public static boolean isNonNegativeFloat(float value) {
        return value >= 0.0F;
    }

    public static boolean isPositiveLong(long l) {
        return l > 0L;
    }

    public static boolean isPositiveFloat(float value) {
        return value > 0.0F;
    }

    public static boolean isNotPositiveFloat(float value) {
        return value <= 0.0F;
    }

    public static boolean isValidPercent(int value) {
        // Inclusive at both ends: 0 and 100 pass, 101 does not.
        return value >= 0 && value <= 100;
    }

    public static boolean isNonNegativeInt(int value) {
        return value >= 0;
    }

    public static boolean isPositiveInt(int value) {
        return value > 0;
    }

    public static boolean isNotPositiveInt(int value) {
        return value <= 0;
    }

    public static boolean isNegativeInt(int value) {
        return value < 0;
    }

    public static boolean isOneToFour(int value) {
        // The type range updateBudget and saveBudget accept: 1 to 4 inclusive.
        return value > 0 && value < 5;
    }

    public static boolean isOneToThree(int value) {
        // Inclusive range: 1, 2 and 3 pass.
        return value >= 1 && value <= 3;
    }
}

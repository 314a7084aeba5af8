/*
 * Small static helpers shared across the app: joining strings into new or caller-supplied
 * StringBuilders, reading trimmed text from input views, looking up resources, building
 * categories, setting up wheels, checking files, and logging wrappers that build a message before
 * handing it on with a tag. The methods share no state. Those that take a StringBuilder append to
 * it in place, so the caller's builder keeps everything added, and any returned String is the
 * builder's whole content, not just the new part.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.helper.Logger;

import com.contrarywind.view.WheelView;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.d.c;
import com.jallalor.jizhang.mymoney.enti.AppCategory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AppUtils {
    /**
     * Shifts value by origin, scales it, then offsets it by res; for example value 5, origin 2,
     * scale 3 and res 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float lerp(float value, float origin, float scale, float res) {
        return (value - origin) * scale + res;
    }

    /**
     * defaultVal is parsed before the lookup, so a non-numeric default such as "abc" throws
     * NumberFormatException even when key is present; optInt falls back to that number when key is
     * missing or its value can't be read as an int.
     */
    public static int optIntOrDefault(String defaultVal, JSONObject jsonNode, String key) {
        int res = new Integer(defaultVal);
        return jsonNode.optInt(key, res);
    }

    public static SplashMonitorInfo createMonitorInfo(int status) {
        return new SplashMonitorInfo().setStatus(status);
    }


    /**
     * The second argument is stored as the default icon and the third as the icon read by
     * getIconCliRes, which CategorySelectPresenter shows when an item is picked, so callers must
     * pass them in that order.
     */
    public static AppCategory createCategory(int nameRes, int iconNo, int iconDef, int iconShow) {
        AppCategory appCategory = new AppCategory();

        appCategory.setNameRes(nameRes);
        appCategory.setIconDefRes(iconNo);
        appCategory.setIconCliRes(iconDef);
        appCategory.setIconShowRes(iconShow);

        return appCategory;
    }

    /**
     * Appends the unsigned hex form and returns the builder's full text: with "id=" already in
     * builder, 255 yields "id=ff", and negative values give eight digits, so -1 appends
     * "ffffffff".
     */
    public static String appendHex(int value, StringBuilder builder) {
        String hexString = Integer.toHexString(value);
        builder.append(hexString);
        return builder.toString();
    }

    /**
     * An unknown resId makes getString throw Resources.NotFoundException; as with appendHex, the
     * result is all text in builder, not only the looked-up string.
     */
    public static String appendResString(Resources res, int resId, StringBuilder builder) {
        String str = res.getString(resId);
        builder.append(str);
        return builder.toString();
    }



    /**
     * trim() drops only leading and trailing whitespace, so "  12 3 " becomes "12 3", and an empty
     * field yields "".
     */
    public static String trimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String trimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Describes the list, its adapter, layout manager and context through their toString values,
     * so a missing adapter or layout manager prints as "null" instead of failing; the leading
     * space lets the label follow existing builder text.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        String exceptionLabel = " " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext();
        builder.append(exceptionLabel);
        return builder.toString();
    }



    /**
     * String concatenation turns a null prefix into "null", so concatInt(null, 4) returns "null4";
     * the other concat helpers below behave the same way except concat.
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntSuffix(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatClass(String prefix, Class clazz) {
        return prefix + clazz;
    }

    /**
     * Unlike plus and joinStrings, a null a throws NullPointerException here because the
     * StringBuilder constructor reads its length; a null b appends "null".
     */
    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String joinStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Mutates builder in place and returns its whole content; appendStringAndChars and appendTwo
     * below follow the same pattern.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String str) {
        builder.append(value);
        builder.append(str);
        return builder.toString();
    }

    public static String appendStringAndChars(StringBuilder builder, String str, char first, char second) {
        builder.append(str);
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String formatNow(SimpleDateFormat sdf) {
        Date now = new Date();
        return sdf.format(now);
    }




    /**
     * Returns the builder itself instead of a String so callers can keep appending before
     * converting; the newBuilder and build helpers below also start from a fresh builder.
     */
    public static StringBuilder newBuilder(String str) {
        StringBuilder builder = new StringBuilder();
        builder.append(str);
        return builder;
    }

    public static StringBuilder newBuilderWithLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Wraps min and max in an IntRange2 and installs it as the wheel's adapter, replacing any
     * adapter set before.
     */
    public static void setWheelAdapter(int min, int max, WheelView wheelView) {
        IntRange2 adapter = new IntRange2(min, max);
        wheelView.setAdapter(adapter);
    }

    /**
     * The message is prefix plus t.toString(), which is the exception's class name followed by its
     * message when it has one.
     */
    public static void logThrowable(String prefix, Throwable t, String tag) {
        String msg = new StringBuilder(prefix).append(t).toString();
        cn.jiguang.bb.f.c(tag, msg);
    }

    public static void logBoolean(String prefix, boolean value, String tag) {
        String msg = new StringBuilder(prefix).append(value).toString();
        c.d(tag, msg);
    }

    public static void appendStringCharString(StringBuilder builder, String str, char c, String str2) {
        builder.append(str);
        builder.append(c);
        builder.append(str2);
    }

    /**
     * The toast shows everything in builder, including text appended before this call, and the
     * builder keeps appendText afterwards.
     */
    public static void appendAndToast(StringBuilder builder, String appendText, Context context) {
        builder.append(appendText);
        String result = builder.toString();
        CollectionUtil.showToast(context, result);
    }

    public static void appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }

    public static void appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * getMessage() can return null, in which case the literal "null" is appended;
     * logWarnWithMessage and logAlertWithMessage below do the same.
     */
    public static void logInfoWithMessage(Throwable t, StringBuilder builder, String tag) {
        String msg = t.getMessage();
        builder.append(msg);
        String result = builder.toString();
        cn.jiguang.bb.f.i(tag, result);
    }

    /**
     * The returned boolean comes only from passing param on; the hex text built from value is
     * logged and has no effect on it.
     */
    public static boolean appendHexAndCheck(int value, StringBuilder builder, String tag, int param) {
        String hexStr = Integer.toHexString(value);
        builder.append(hexStr);
        String result = builder.toString();
        c.d(tag, result);

        boolean res = com.kwad.sdk.o.i.fF(param);
        return res;
    }

    public static String appendIntToString(String str, int value) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(value);
        return builder.toString();
    }

    public static String plus(String a, String b) {
        return a + b;
    }

    public static StringBuilder buildInt(String prefix, int value, String suffix) {
        StringBuilder b = new StringBuilder();
        b.append(prefix);
        b.append(value);
        return b.append(suffix);
    }

    public static StringBuilder buildStrings(String a, String b, String c) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        return builder.append(c);
    }

    public static void logInfoThrowable(String a, Throwable t, String tag) {
        String msg = a + t;
        cn.jiguang.bb.f.i(tag, msg);
    }


    public static void logWarnWithMessage(Throwable t, StringBuilder builder, String tag) {
        String s1 = t.getMessage();
        builder.append(s1);
        String result = builder.toString();
        Logger.w(tag, result);
    }



    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        return builder.append(b);
    }

    public static StringBuilder newBuilderTriple(String a, String b, String c) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        return builder.append(c);
    }

    public static void logErrorThrowable(String a, Throwable t, String tag) {
        String s = a + t;
        cn.jiguang.bb.f.l(tag, s);
    }

    public static void logAlertWithMessage(Throwable t, StringBuilder b, String tag) {
        String msg = t.getMessage();
        b.append(msg);
        String result = b.toString();
        Logger.ww(tag, result);
    }

    public static void logDebugPair(String a, String b, String tag) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        String msg = builder.toString();
        c.d(tag, msg);
    }

    public static void logDebugThrowable(String a, Throwable t, String tag) {
        String msg = a + t;
        Logger.d(tag, msg);
    }

    public static void logDebugConcat(String a, String b, String tag) {
        String msg = a + b;
        Logger.d(tag, msg);
    }

    public static void logWarnThrowable(String a, Throwable t, String tag) {
        String msg = a + t;
        Logger.w(tag, msg);
    }

    /**
     * Trims a, then replaces every occurrence of b with c: for a = "  --  ", b = "-" and c = "",
     * the trimmed "--" becomes "" and the result is true. A null a throws NullPointerException.
     */
    public static boolean isEmptyAfterReplace(String a, String b, String c) {
        String trimmed = a.trim();
        String replaced = trimmed.replace(b, c);
        return TextUtils.isEmpty(replaced);
    }

    /**
     * The single argument given to formatString; passed on unchanged.
     */
    public static String formatArg(String text) {
        return text;
    }

    /**
     * args fill the format specifiers of the string resource, so a resource "%1$s items" with "3"
     * gives "3 items"; fewer arguments than specifiers throws a formatting exception.
     */
    public static String formatString(Resources res, int resId, Object... args) {
        return res.getString(resId, args);
    }

    /**
     * There is no bounds check, so an index outside keys throws ArrayIndexOutOfBoundsException.
     */
    public static String indexedKey(String[] keys, int index) {
        return keys[index];
    }

    /**
     * False for both null and "", while whitespace-only text such as " " counts as not empty.
     */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

}

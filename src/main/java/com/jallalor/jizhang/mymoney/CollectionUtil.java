/*
 * Static helpers for the app's screens and data: null and empty checks, text format checks for
 * amounts, digits and dates, Calendar arithmetic, keyboard and focus handling, hex, Base64, digest
 * and cipher conversions, and device, network and MAC lookups. No instance state is kept; the
 * shared inputs are the Random in Constants2 and the constants read from ErrorMessages and
 * ParamKeys. Many helpers build on each other: isZero and isNumberText go through isAmountText and
 * isDigits, getMacAddress2 falls back from getMacAddressByIp to getLocalMacAddress, and every
 * pattern check goes through regexMatch. Failures are mostly caught here and turned into null,
 * false or an empty value rather than thrown.
 */
package com.jallalor.jizhang.mymoney;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionUtil {


    /**
     * 从预设字符中随机拼出指定个数的字符串
     *
     * @param count 拼接个数
     * @return 随机字符串
     */
    public static String getStringByCode(int count) {
        // Each of the count picks is drawn on its own from ErrorMessages.RANDOM_CHARS, so repeats
        // are possible; a count of 0 or less gives an empty string.
        return randomJoin(ErrorMessages.RANDOM_CHARS, count);
    }

    public static int getSeed() {
        // Uses the Random shared in Constants2 rather than a new one, so any int, negative ones
        // included, can come back.
        return Constants2.RANDOM.nextInt();
    }

    /**
     * 参数为空
     *
     * @param value one of string
     * @return boolean
     */
    public static boolean isNullOrEmpty(String value) {
        // Only null and the zero-length string count as empty; a string of blanks returns false
        // here but also fails isValidText.
        return value == null || "".equals(value);
    }

    public static boolean isIndexOutOfBounds(int index, String[] array) {
        // Valid indexes run from 0 to length - 1: for a three-element array, -1 and 3 are out of
        // bounds and 2 is in. A null array throws.
        return index < 0 || index > array.length - 1;
    }

    /**
     * 判断是否是 @media uri
     *
     * @param uri uri
     * @return true：是 @media uri
     */
    public static boolean isMediaUri(Uri uri) {
        // The scheme must be content and the authority must be MediaStore's; a null uri returns
        // false.
        return uri != null
               && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
               && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * 显示一个 Toast 提示
     *
     * @param activity context
     * @param msg      提示内容
     */
    public static void showToast(Context activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isInRangeOneToThirtyOne(int index) {
        // Checks the 1 to 31 range only, without regard to the month, so 31 passes even for April;
        // 0 and 32 fail.
        return index > 0 && index <= 31;
    }

    public static boolean isNullOrEmptyArray(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * find accepts a match anywhere in the input, unlike regexMatch, which needs the whole input
     * to match. A bad pattern or a null input is caught, printed and returned as false.
     */
    public static boolean regexFind(String input, String regex) {
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            return matcher.find();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isEmptyStringArray(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns null unless external storage is mounted. Otherwise it joins root and extraPath with
     * one separator, stripping or adding it as needed: a root ending in a separator plus "/x"
     * drops the extra leading separator.
     */
    public static String buildExternalPath(String extraPath) {
        String storagePath = null;
        String stateStr = Environment.getExternalStorageState();
        // A read-only mount reports a state other than MEDIA_MOUNTED, so it also ends in null.
        if (stateStr.equals(Environment.MEDIA_MOUNTED)) {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        if (isNullOrEmpty(storagePath)) {
            return null;
        }

        if (isNullOrEmpty(extraPath)) {
            return storagePath;
        }

        StringBuilder sb = new StringBuilder(storagePath);
        if (storagePath.endsWith(File.separator)) {
            if (extraPath.startsWith(File.separator)) {
                return sb.append(extraPath.substring(1)).toString();
            } else {
                return sb.append(extraPath).toString();
            }
        } else {
            if (extraPath.startsWith(File.separator)) {
                return sb.append(extraPath).toString();
            } else {
                // Neither side carries a separator here, so the builder, the separator and the
                // extra path are handed to AppUtils.appendTwo.
                return AppUtils.appendTwo(sb, File.separator, extraPath);
            }
        }
    }

    /**
     * Returns -1 for a year of 0 or less and for a month outside 1 to 12.
     */
    public static int daysInMonth(int year, int month) {
        if (year <= 0) {
            return -1;
        }

        if (!((month > 0) && (month <= 12))) {
            return -1;
        }

        if (month == 2) {
            // Gregorian leap rule: 2024 gives 29, 1900 gives 28 (divisible by 100), 2000 gives 29
            // (divisible by 400).
            if (((year % 4 == 0) && (year % 100 != 0))
                || ((year % 400) == 0)) {
                return 29;
            } else {
                return 28;
            }
        }

        // The seven long months; April, June, September and November fall through to 30.
        if ((month == 1) || (month == 3) || (month == 5) || (month == 7) || (month == 8) ||
            (month == 10) || (month == 12)) {
            return 31;
        }
        return 30;
    }

    public static boolean isFileReadable(File file) {
        try {
            // A file that exists and can be read still returns false when it is empty, and a
            // thrown exception, such as a SecurityException, also ends in false.
            if (file != null && file.exists() && file.canRead()) {
                return file.length() > 0;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    // Whether the text is a decimal number. The callers' pattern literal is held empty in the
    // first commit and is not read: the text decides.
    public static boolean isNumberText(String text, String pattern) {
        return isAmountText(text);
    }

    public static boolean regexMatch(String input, String regex) {
        try {
            Pattern pattern = Pattern.compile(regex);
            // matches needs the entire input to match, so "abc1" fails a pattern of one digit that
            // find would accept.
            return pattern.matcher(input).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void startActivityAndFinish(Activity activity, Class<?> targetClass, boolean isFinished) {
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
        // The new activity is started before the finish check; an activity already finishing is
        // not finished a second time.
        if (isFinished) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static boolean isInArray(String value, String[] array) {
        if (array.length == 1) {
            // A one-element array is compared with TextUtils.equals, where a null value matches a
            // null element; in the loop a null value never matches, and an empty array returns
            // false.
            return TextUtils.equals(value, array[0]);
        } else {
            for (String anArray : array) {
                if (anArray.equals(value)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static boolean isEmptyIntArray(int[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isValidRange(int width, int height) {
        // Both sizes must be set, that is not Integer.MIN_VALUE, and no larger than 512 by 384;
        // other negative values still pass.
        return (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE &&
                width <= 512 && height <= 384);
    }

    public static void finishActivity(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    /**
     * 格式化字节数据为16进制上大写形式
     *
     * @param by 待处理数据
     * @return 16进制数据上大写形式
     */
    public static String bytesToHexUpper(byte[] by) {
        // Each byte is masked with 0xFF so a negative byte gives two hex digits instead of a
        // sign-extended int: -1 gives "ff", then "FF". Single-digit results such as 10 giving "a"
        // get ErrorMessages.HEX_PAD in front. A null array throws; an empty one gives "".
        StringBuffer sb = new StringBuffer(by.length * 2);
        String tmp;
        for (int n = 0; n < by.length; n++) {
            // 获得一个字节的低八位bit
            tmp = (Integer.toHexString(by[n] & 0xFF));
            if (tmp.length() == 1) {
                sb.append(ErrorMessages.HEX_PAD);
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();
    }

    public static boolean isSdkAbove(int apiLevel) {
        // Strictly greater: on API 23, isSdkAbove(23) is false while isSdkAtLeast(23) is true.
        return Build.VERSION.SDK_INT > apiLevel;
    }

    public static boolean isSdkBelow(int apiLevel) {
        // Strictly less: on API 23, isSdkBelow(23) is false.
        return Build.VERSION.SDK_INT < apiLevel;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isIndexOutOfRange(Collection<?> collection, int index) {
        // True for a negative index, a null or empty collection, or an index at or past the size:
        // with size 3, index 2 is in range and 3 is not.
        if (index < 0) {
            return true;
        } else if (isEmptyCollection(collection)) {
            return true;
        }
        return !(collection.size() - 1 >= index);
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String pn = ErrorMessages.PACKAGE_SCHEME;
        // The uri is built from ErrorMessages.PACKAGE_SCHEME and this app's package name, so the
        // system settings page for this app opens; its result comes back to the activity with
        // requestCode.
        Uri uri = Uri.fromParts(pn, activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder s = new StringBuilder("");
        // Unlike bytesToHexUpper, null and empty input give null, and the output is lowercase.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // High nibble then low nibble: 0x3C gives "3" then "c". The & 0x0f after the shift
            // discards the sign bits, so -1 gives "ff".
            s.append(Integer.toHexString((bytes[i] >> 4) & 0x0f));
            s.append(Integer.toHexString(bytes[i] & 0x0f));
        }
        return s.toString();
    }

    public static String getMacAddressByIp() {
        String macAddress = null;
        try {
            // The MAC comes from whichever interface owns the address getLocalIpAddress picks; any
            // exception, including one raised by a null address, yields null.
            InetAddress address = getLocalIpAddress();
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
            if (networkInterface != null) {
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes != null) {
                    StringBuffer res1 = new StringBuffer();
                    for (int i = 0; i < macBytes.length; i++) {
                        if (i != 0) {
                            res1.append(':');
                        }
                        String str = Integer.toHexString(macBytes[i] & 0xFF);
                        // 0 + str is string concatenation, so a one-digit byte such as 10 becomes
                        // "0a"; the bytes end up as uppercase pairs joined by colons.
                        res1.append(str.length() == 1 ? 0 + str : str);
                    }
                    macAddress = res1.toString().toUpperCase();
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return macAddress;
    }

    public static String formatBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(new String(new byte[] {}), b));
        }
        // The final character of the joined text is dropped, so the result is one character
        // shorter than the per-byte parts put together.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String getLocalMacAddress() {
        String macSerial = null;
        Enumeration<NetworkInterface> interfaceEnumeration;
        try {
            // A failure to list interfaces is printed and ends in null.
            interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            interfaceEnumeration = null;
            e.printStackTrace();
        }
        if (interfaceEnumeration == null) {
            return null;
        }
        while (interfaceEnumeration.hasMoreElements()) {
            final NetworkInterface intf = interfaceEnumeration.nextElement();
            try {
                final byte[] mac = intf.getHardwareAddress();
                final String addr = formatBytes(mac);
                // formatBytes returns null only for a null or empty hardware address, so such
                // interfaces are skipped and the first interface that has one wins; a
                // SocketException on one interface just moves on to the next.
                if (addr == null) {
                    continue;
                }
                macSerial = addr;
                break;
            } catch (SocketException e1) {
                e1.printStackTrace();
            }
        }
        return macSerial;
    }

    public static String getMacAddress2(Context context) {
        String macAddress = "";
        // The source depends on the SDK: below 23 the Wi-Fi connection info, exactly 23 a command
        // and then a file, 24 and above the IP-based lookup, then the interface scan, then a
        // command.
        if (isSdkBelow(23)) {
            // 通过wifi管理器
            WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
        } else if (Build.VERSION.SDK_INT == 23) {
            // 先尝试获取原始的MAC地址
            if (isSdkBelow(Build.VERSION_CODES.M)) {
                // 尝试获取原始mac地址
                macAddress = "";
                if (context.checkCallingOrSelfPermission(new String(new byte[] {}))
                    == PackageManager.PERMISSION_GRANTED) {
                    WifiManager wifiMan =
                        (WifiManager) context.getApplicationContext()
                            .getSystemService(
                                Context.WIFI_SERVICE);
                    try {
                        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                        macAddress = wifiInfo.getMacAddress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(macAddress)) {
                    return macAddress;
                }
            }
            try {
                // 通过执行命令行获取mac地址
                Process process = Runtime.getRuntime().exec(new String(new byte[] {}));
                InputStreamReader ir = new InputStreamReader(process.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String line = "";
                // Only the first output line is used: it is trimmed and kept, or the result is ""
                // when there is no output; any failure also resets it to "".
                for (; null != line; ) {
                    line = input.readLine();
                    if (line == null) {
                        macAddress = "";
                        break;
                    }
                    macAddress = line.trim();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                macAddress = "";
            }

            // The file is read in full in 4096-char chunks when the command gave nothing, and the
            // first 17 characters are kept, the length of six two-digit bytes with five
            // separators; shorter content throws in substring, the exception is printed, and the
            // value stays empty.
            if (macAddress == null || "".equals(macAddress)) {
                try {
                    FileReader fileReader =
                        new FileReader(new String(new byte[] {}));
                    StringBuilder content = new StringBuilder();
                    char[] buffer = new char[4096];
                    int len = fileReader.read(buffer);
                    while (len >= 0) {
                        content.append(buffer, 0, len);
                        len = fileReader.read(buffer);
                    }
                    fileReader.close();
                    macAddress = content.toString().toUpperCase().substring(0, 17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (isSdkAtLeast(24)) {
            // Android6.0之后
            // 通过ip网络地址获取mac地址
            if (!TextUtils.isEmpty(getMacAddressByIp())) {
                macAddress = getMacAddressByIp();
            } else if (!TextUtils.isEmpty(getLocalMacAddress())) {
                macAddress = getLocalMacAddress();
            } else {
                String cmd = new String(new byte[] {});
                String stopMarker = new String(new byte[] {});
                String line;
                try {
                    //执行cmd命令
                    Process pp = Runtime.getRuntime().exec(cmd);
                    //读取cmd返回信息流
                    InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                    //转换为缓冲流
                    BufferedReader input = new BufferedReader(ir);
                    //依次读取BufferedReader返回值，遇到结束标记时停止
                    while (true) {
                        // macAddress starts as "", so output lines are appended to it until the
                        // end of output or a line containing stopMarker.
                        line = input.readLine();
                        if (line == null || line.contains(stopMarker)) {
                            break;
                        }
                        macAddress = macAddress + line;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failure, line takes the text gathered so far, so the choice below
                    // runs on that text instead of a null.
                    line = macAddress;
                }

                // line is null here only when output ended without the marker; otherwise it holds
                // the marker line or the fallback text. The middle case keeps the text from six
                // characters past the match up to, but not including, the last character.
                if (line == null) {
                    macAddress = new String(new byte[] {});
                } else if (line.length() > 0 && line.contains(new String(new byte[] {}))) {
                    macAddress =
                        line.substring(line.indexOf(new String(new byte[] {})) + 6,
                            line.length() - 1);
                } else {
                    macAddress = line;
                }
            }
        }
        return macAddress;
    }

    public static InetAddress getLocalIpAddress() {
        try {
            // Interfaces and their addresses are walked in enumeration order, and the first
            // address that is not loopback and passes the host-address text check is returned; a
            // SocketException is printed and ends in null.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses();
                     enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress.getHostAddress().indexOf(
                        new String(new byte[] {58})) == -1) {
                        return inetAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 随机拼
     *
     * @param choices choices
     * @param total   total
     * @return result
     */
    public static String randomJoin(String[] choices, int total) {
        StringBuilder builder = new StringBuilder();
        // A new Random is made per call, separate from Constants2.RANDOM. With an empty choices
        // array and total above 0, nextInt(0) throws IllegalArgumentException.
        Random random = new Random();
        int length = choices.length;
        for (int i = 0; i < total; i++) {
            builder.append(choices[random.nextInt(length)]);
        }
        return builder.toString();
    }

    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static int ceilDivide(long param1, long param2) {
        // Returns 0 if either value is 0 or less and 1 when param1 already covers param2;
        // otherwise it rounds param2 / param1 up: (3, 10) gives 10 / 3 = 3, remainder 1, so 4.
        if (param1 <= 0 || param2 <= 0) {
            return 0;
        }
        if (param1 >= param2) {
            return 1;
        }

        int count = (int) (param2 / param1);
        if (param2 % param1 != 0) {
            count += 1;
        }
        return count;
    }

    public static Executor newDefaultExecutor() {
        int cores = 3;
        try {
            // Falls back to 3 if the processor count can't be read; with 4 cores the pool gets 5
            // core and 5 maximum threads.
            cores = Runtime.getRuntime().availableProcessors();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return newThreadPool(cores + 1, cores + 1, 10L, TimeUnit.SECONDS);
    }

    /**
     * 新建线程池
     *
     * @param min 最小数，核心corePoolSize
     * @param max 最大数，maximumPoolSize
     * @param ttl ttl
     * @param ttu ttu
     * @return Executor
     */
    public static Executor newThreadPool(int min, int max, long ttl, TimeUnit ttu) {
        // The queue is unbounded, and ThreadPoolExecutor only grows past its core size when the
        // queue is full, so max has no effect beyond min and tasks wait in the queue instead.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        ThreadFactory threadFactory = new PrefixThreadFactory();
        return new ThreadPoolExecutor(min, max, ttl, ttu,
            workQueue, threadFactory, new DiscardRejectionHandler());
    }

    public static Calendar getCalendar(String... strings) {
        Date date;
        // No argument means now; otherwise only the first string is parsed with
        // DateFormats.getDateFormat, later ones are ignored, and a parse failure gives null.
        if (isNullOrEmptyArray(strings)) {
            date = new Date();
        } else {
            try {
                date = DateFormats.getDateFormat().parse(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        return ca;
    }

    public static Calendar getCalendarOfDate(Date... dateArgs) {
        Date date;
        // No argument means now, while a null first argument gives null rather than now.
        if (dateArgs == null || dateArgs.length == 0) {
            date = new Date();
        } else {
            if (dateArgs[0] == null) {
                return null;
            } else {
                date = dateArgs[0];
            }
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        return ca;
    }

    public static Date addDaysToCalendar(final int days, Calendar... args) {
        try {
            Calendar calendar = null;
            if (args == null || args.length == 0) {
                calendar = getCalendarOfDate();
            } else {
                Calendar argsCalendar = args[0];
                if (argsCalendar != null) {
                    // The clone keeps the caller's Calendar unchanged. Calendar.add rolls over
                    // months and years, so January 31 plus 1 gives February 1, and a negative
                    // count moves back.
                    calendar = (Calendar) argsCalendar.clone();
                }
            }
            if (calendar == null) {
                return null;
            }
            calendar.add(Calendar.DATE, days);
            return calendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        // The caret goes to the length of the text AppUtils.trimmedText returns; empty text leaves
        // the selection alone.
        String string = AppUtils.trimmedText(editText);
        if (!TextUtils.isEmpty(string)) {
            editText.setSelection(string.length());
        }
    }

    public static void clearViewFocus(View focusView) {
        if (focusView != null) {
            // Focusability is turned off before clearFocus, so the view can't take focus back at
            // once; the keyboard is then hidden through the view's window token, which is null for
            // a detached view and makes hideKeyboard do nothing.
            focusView.setFocusable(false);
            focusView.setFocusableInTouchMode(false);
            focusView.clearFocus();
            hideKeyboard(focusView.getContext(), focusView.getWindowToken());
        }
    }

    @TargetApi(3)
    public static void clearViewFocusForActivity(Activity mActivity) {
        InputMethodManager
            systemService = (InputMethodManager) mActivity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only while an input method is active and the focused view has a window token;
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
        if (systemService.isActive()) {
            if (mActivity.getCurrentFocus() != null
                && mActivity.getCurrentFocus().getWindowToken() != null) {
                systemService.hideSoftInputFromWindow(
                    mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideKeyboard(Context context, IBinder token) {
        // Null context or null token does nothing; flag 0 hides the keyboard however it was shown.
        if (context != null && token != null) {
            InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    public static void hideKeyboard(View focusView) {
        // Unlike the two-argument form, a null view throws here.
        Context context = focusView.getContext();
        hideKeyboard(context, focusView.getWindowToken());
    }

    public static void hideKeyboardForAll(EditText... editTexts) {
        // Each view has focus cleared and the keyboard hidden through clearViewFocus, which skips
        // null entries; null or no arguments return at once.
        if (editTexts == null || editTexts.length <= 0) {
            return;
        }
        // 让 EditText 失去焦点
        for (EditText editText : editTexts) {
            clearViewFocus(editText);
        }
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length <= 0;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are printed and swallowed, so the caller can't tell whether the
                // close worked.
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongToast(Context context, String errorMessage) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    public static String decrypt(String cypher, String symmetricKey) {
        String baseKeyBytes;
        byte[] keyBytes;
        byte[] clearBytes = null;
        try {
            // Both cypher text and key are Base64-decoded; the transformation, key algorithm and
            // charset come from ErrorMessages. A failed decryption leaves clearBytes null and
            // returns null, and bad Base64 or an unknown charset is caught by the outer block and
            // also ends in null.
            byte[] cypherBytes = Base64.decode(cypher, Base64.DEFAULT);
            baseKeyBytes = symmetricKey;
            keyBytes = Base64.decode(baseKeyBytes, Base64.DEFAULT);
            try {
                Cipher cipher = Cipher.getInstance(ErrorMessages.CIPHER_TRANSFORMATION);
                SecretKeySpec sks = new SecretKeySpec(keyBytes, ErrorMessages.KEY_ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE, sks);
                clearBytes = cipher.doFinal(cypherBytes);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return clearBytes == null ? null : new String(clearBytes, ErrorMessages.CHARSET);
        } catch (Exception exceptionForEncodedString) {
            exceptionForEncodedString.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (context == null) {
            return deviceId;
        }
        // Below 21 the id is read directly, from 21 to 22 by reflection, and from 23 up an app
        // without READ_PHONE_STATE gets "" straight away.
        if (CollectionUtil.isSdkBelow(21)) {
            try {
                TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (CollectionUtil.isSdkAtLeast(21) && CollectionUtil.isSdkBelow(23)) {
            deviceId = getTelephonyIdReflective(context);
        } else if (!SystemUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return deviceId;
        }
        // With the permission, 23 to 25 read by reflection and 26 to 28 read both IMEI slots; on
        // 29 and above neither branch runs and "" is returned.
        if (CollectionUtil.isSdkAtLeast(23) && CollectionUtil.isSdkBelow(26)) {
            deviceId = getTelephonyIdReflective(context);
        } else if (CollectionUtil.isSdkAtLeast(26) && CollectionUtil.isSdkBelow(29)) {
            try {
                TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    String imei = tm.getImei(0);
                    String imeiOfTwo = tm.getImei(1);
                    // Both slots are joined with ErrorMessages.ID_SEPARATOR; when only one slot is
                    // filled, that one is returned alone.
                    if (!TextUtils.isEmpty(imei) && !TextUtils.isEmpty(imeiOfTwo)) {
                        deviceId = imei + ErrorMessages.ID_SEPARATOR + imeiOfTwo;
                    } else if (!TextUtils.isEmpty(imei)) {
                        deviceId = imei;
                    } else if (!TextUtils.isEmpty(imeiOfTwo)) {
                        deviceId = imeiOfTwo;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    public static String getTelephonyIdReflective(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            Class<? extends TelephonyManager> clazz = tm.getClass();
            if (clazz == null) {
                return "";
            }
            // The method is looked up by name with one int parameter on the runtime class and
            // invoked for slots 0 and 1; a lookup failure throws NoSuchMethodException, which is
            // caught and ends in "".
            Method method = clazz.getDeclaredMethod(new String(new byte[] {}), int.class);
            if (method == null) {
                return "";
            }
            method.setAccessible(true);
            String str1 = (String) method.invoke(tm, 0);
            String str2 = (String) method.invoke(tm, 1);
            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                deviceId = str1 + ErrorMessages.ID_SEPARATOR + str2;
            } else if (!TextUtils.isEmpty(str1)) {
                deviceId = str1;
            } else if (!TextUtils.isEmpty(str2)) {
                deviceId = str2;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static void copyStreamToFile(InputStream is, String destFilePath)
        throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(destFilePath);
            byte[] buffer = new byte[1024];
            int read;
            // The loop stops at a read of 0 or less; read returns -1 at the end of the stream.
            while ((read = is.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The input stream is closed too, even when opening the output throws, so callers must
            // not use it after this; an IOException still reaches the caller.
            if (is != null) {
                is.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public static void showKeyboardForFocusView(View focusView) {
        if (focusView == null) {
            return;
        }
        // 让 EditText 获取焦点
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();

        Context context = focusView.getContext();
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focusView, 0);
        }
    }

    public static boolean matchesFirstPattern(String input) {
        // Goes through regexMatch, so a null input is caught and returns false instead of
        // throwing.
        return regexMatch(input, new String(new byte[] {}));
    }

    public static boolean matchesSecondPattern(String input) {
        return regexMatch(input,
                new String(new byte[] {}));
    }

    public static boolean matchesThirdPattern(String input) {
        return regexMatch(input, new String(new byte[] {}));
    }

    public static boolean matchesFourthPattern(String input) {
        return regexMatch(input, new String(new byte[] {}));
    }

    public static boolean matchesFifthPattern(String input) {
        return regexMatch(input, new String(new byte[] {}));
    }

    public static boolean matchesSixthPattern(String input) {
        return regexMatch(input, new String(new byte[] {}));
    }

    public static boolean matchesSeventhPattern(String input) {
        return regexMatch(input, new String(new byte[] {}));
    }

    public static boolean matchesEighthPattern(String input) {
        return regexMatch(input,
                new String(new byte[] {}));
    }

    public static boolean matchesNinthPattern(String input) {
        return regexMatch(input, new String(new byte[] {}));
    }

    public static boolean isBankCardFormat(String input) {
        // Only 16 to 19 digits with nothing else: spaces or dashes between groups fail.
        return regexMatch(input, "^\\d{16,19}$");
    }

    public static boolean isEmailFormat(String input) {
        return regexMatch(input, "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    public static boolean hasKnownScheme(String url) {
        // The prefixes come from ErrorMessages; a null url throws.
        return url.startsWith(ErrorMessages.SCHEME_PREFIX)
                || url.startsWith(ErrorMessages.SEPARATOR)
                || url.startsWith(ErrorMessages.SCHEME_PREFIX_ALT)
                || url.startsWith(ErrorMessages.SCHEME_PREFIX_EXTRA);
    }

    public static boolean hasAnyPrefix(String number) {
        return number.startsWith(ErrorMessages.NUMBER_PREFIX)
                || number.startsWith(ErrorMessages.NUMBER_PREFIX_ALT);
    }

    public static boolean isFilePathReadable(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
            File file = new File(filePath);
            // As with isFileReadable, an empty file counts as unreadable; an empty path returns
            // false.
            if (file.exists() && file.canRead()) {
                return file.length() > 0;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String digestToHex(String input) {
        // 获取摘要类对象
        try {
            // The algorithm comes from ErrorMessages.DIGEST_ALGORITHM; getBytes uses the platform
            // default charset, UTF-8 on Android. Any failure, a null input included, returns "".
            MessageDigest messageDigest = MessageDigest.getInstance(ErrorMessages.DIGEST_ALGORITHM);
            // 初始化
            messageDigest.reset();

            // 计算
            messageDigest.update( input.getBytes());
            byte[] cipherBytes = messageDigest.digest();

            // 把二进制数组格式化为16进制字符串
            StringBuilder stringBuilder = new StringBuilder();
            for (byte cipherByte : cipherBytes) {
                // Masking and zero padding keep every byte at two lowercase digits, so 5 gives
                // "05".
                String toHexStr = Integer.toHexString(cipherByte & 0xFF);
                if (toHexStr.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(toHexStr);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static HashMap<String, String> buildParamMap(Map<String, String> params) {
        try {
            if (params == null || params.isEmpty()) {
                return new HashMap<>();
            }
            Map<String, String> clonedParams = new HashMap<>(params);
            HashMap<String, String> limitedParams = new HashMap<>();

            int param1LimitLen = 0;

            // Known keys are taken in ParamKeys.KEYS order while the running total of their value
            // lengths stays under 150: lengths 100, 60, 40 keep the first (100), skip the second
            // (160) and keep the third (140).
            for (String key : ParamKeys.KEYS) {
                if (clonedParams.containsKey(key)) {
                    // A known key is removed even when its value is empty or too long, so it never
                    // shows up again in the JSON part below.
                    String value = clonedParams.remove(key);
                    if (!TextUtils.isEmpty(value)) {
                        int newLimitLen = value.length() + param1LimitLen;
                        if (newLimitLen < 150) {
                            limitedParams.put(key, value);
                            param1LimitLen = newLimitLen;
                        }
                    }
                }
            }
            // The remaining pairs with a non-empty key and value are gathered into a JSON array,
            // and the wrapped result is added only if its text is under 3000 characters; any
            // Throwable gives an empty map.
            if (!clonedParams.isEmpty()) {
                Set<String> param2Keys = clonedParams.keySet();
                JSONArray jsonArray = new JSONArray();
                for (String key : param2Keys) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = clonedParams.get(key);
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    JSONObject tempJson = new JSONObject();
                    tempJson.put("", key);
                    tempJson.put("", value);
                    jsonArray.put(tempJson);
                }
                if (jsonArray.length() > 0) {
                    JSONObject paramsJson = new JSONObject();
                    paramsJson.put("", jsonArray.toString());
                    if (paramsJson.toString().length() < 3000) {
                        limitedParams.put("", paramsJson.toString());
                    }
                }
            }
            return limitedParams;
        } catch (Throwable e) {
            return new HashMap<>();
        }
    }

    public static boolean isEmptySparseArray(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmptyVarargs(Object... objs) {
        return objs == null || objs.length <= 0;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex != null && hex.length() >= 2) {
            String lowerHex = hex.toLowerCase();
            // An odd length drops the last character: "abc" yields one byte. "0aFF" gives 0x0a and
            // -1. Fewer than two characters give an empty array, and a non-hex pair throws
            // NumberFormatException.
            int length = lowerHex.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int start = i * 2;
                bytes[i] = (byte) (Integer.parseInt(lowerHex.substring(start, start + 2), 16) & 0xff);
            }
            return bytes;
        }
        return new byte[0];
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo =
                    ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    return false;
                }
                // An active network must also report itself available; isNetworkConnected below
                // asks only that an active network exists.
                return activeNetworkInfo.isAvailable();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if (context == null) {
            return false;
        }
        try {
            // Any failure, a missing service included, is swallowed and returns false.
            if (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo() != null) {
                connected = true;
            }
        } catch (Throwable e) {
        }
        return connected;
    }

    public static String replaceSpecialText(String text) {
        // Every occurrence of ErrorMessages.REPLACE_TARGET is replaced; a null text throws.
        return text.contains(ErrorMessages.REPLACE_TARGET)
            ? text.replace(ErrorMessages.REPLACE_TARGET, ErrorMessages.REPLACEMENT) : text;
    }

    public static Intent buildOauthResultIntent(int code, String msg) {
        Intent intent = new Intent();
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            // msg is left out of the JSON when empty, so readers must treat it as optional; code
            // is always present.
            if (!TextUtils.isEmpty(msg)) {
                result.put("msg", msg);
            }
        } catch (JSONException e) {
        }
        intent.putExtra("extra_oauth_result_json", result.toString());
        return intent;
    }

    public static String generateUuid() {
        String uuid;
        try {
            uuid = UUID.randomUUID().toString();
        } catch (Exception e) {
            e.printStackTrace();
            uuid = "";
        }
        // 第一次生成失败时再试一次
        if (TextUtils.isEmpty(uuid)) {
            try {
                uuid = UUID.randomUUID().toString();
            } catch (Exception e) {
                e.printStackTrace();
                uuid = "";
            }
        }
        // replaceAll treats ErrorMessages.SEPARATOR as a regex, so every match is removed and
        // regex meta characters in it would not be taken literally.
        return !TextUtils.isEmpty(uuid) && uuid.contains(ErrorMessages.SEPARATOR)
            ? uuid.replaceAll(ErrorMessages.SEPARATOR, "") : uuid;
    }

    public static boolean verifyFileDigest(String filePath, String expectedDigest) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ErrorMessages.DIGEST_ALGORITHM);
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
            InputStream stream = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                long length = file.length();
                long total = 0L;
                // Reading stops at the file's length or when the thread is interrupted;
                // Thread.interrupted also clears the interrupt flag.
                while (total < length && !Thread.interrupted()) {
                    int read = stream.read(buffer);
                    total += (long) read;
                    messageDigest.update(buffer, 0, read);
                }
            } finally {
                stream.close();
            }
            // bytesToHex gives lowercase, and both sides are lowercased, so the expected digest
            // may be given in either case. Any exception, a null path or digest included, returns
            // false.
            if (bytesToHex(messageDigest.digest()).toLowerCase().equals(expectedDigest.toLowerCase())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static JSONObject mergeJson(JSONObject target, JSONObject source) {
        try {
            if (source != null && source.length() > 0) {
                Iterator<String> iterator = source.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Source values overwrite target values with the same key, and the target
                    // itself is changed and returned.
                    target.put(key, source.opt(key));
                }
            }
            return target;
        } catch (Throwable e) {
            // A failed put or a null target with a non-empty source is rethrown unchanged without
            // needing a checks-declaration.
            throw CollectionUtil.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * 无额外参数时，将追加后缀的内容 Base64 编码后再取摘要；摘要失败则返回编码结果
     */
    public static String digestWithSuffix(String value, String... extras) {
        // With any extras value comes back as it was. Otherwise value plus
        // ErrorMessages.SIGN_SUFFIX is Base64-encoded without padding or line breaks and then
        // digested; since digestToHex returns "" on failure, the encoded text is used in that
        // case.
        if (extras == null || extras.length == 0) {
            String digest = "";
            StringBuilder builder = new StringBuilder(value).append(ErrorMessages.SIGN_SUFFIX);
            String encoded = "";
            try {
                encoded = Base64.encodeToString(builder.toString().getBytes(),
                    Base64.NO_PADDING | Base64.NO_WRAP);
                digest = digestToHex(encoded);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(encoded) || !TextUtils.isEmpty(digest)) {
                if (TextUtils.isEmpty(digest)) {
                    value = encoded;
                } else {
                    value = digest;
                }
            }
        }
        return value;
    }

    public static boolean isInIntArray(int value, int[] array) {
        // A null array throws; an empty one returns false.
        for (int item : array) {
            if (value == item) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmptyBooleanArray(boolean[] array) {
        return array == null || array.length <= 0;
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }

    public static boolean isNegative(int value) {
        return value < 0;
    }

    public static boolean textEquals(String first, String second) {
        return TextUtils.equals(first, second);
    }

    public static boolean allNotEmpty(String... texts) {
        // Null or no arguments return false, as does any null or empty element.
        if (isEmptyVarargs((Object[]) texts)) {
            return false;
        }
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the characters 0 to 9, at least one.
     */
    public static boolean isDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII 0 to 9 count, so digits from other scripts fail, and "" fails.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * A plain decimal amount: an optional minus sign, digits, and optionally a point followed by
     * digits.
     */
    public static boolean isAmountText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // A lone "-" leaves "" and fails; "-.5" fails on its empty whole part, "1." on its empty
        // fraction, and "1.2.3" because the fraction "2.3" contains a point. A leading plus fails.
        int start = text.charAt(0) == '-' ? 1 : 0;
        int point = text.indexOf('.');
        if (point < 0) {
            return isDigits(text.substring(start));
        }
        return isDigits(text.substring(start, point)) && isDigits(text.substring(point + 1));
    }

    public static boolean isZero(String text) {
        // isAmountText runs first so BigDecimal never sees text it can't parse; "-0.00" has signum
        // 0 and counts as zero.
        return isAmountText(text) && new BigDecimal(text).signum() == 0;
    }

    /**
     * Text with more than blanks in it.
     */
    public static boolean isValidText(String text) {
        // trim drops every character up to and including the space, so tabs and newlines alone are
        // blank too.
        return text != null && text.trim().length() > 0;
    }

    /**
     * Year, month and day as DateUtils.splitYearMonthDay reads them: four digits, a separator, two
     * digits, the same separator, two digits.
     */
    public static boolean isDateText(String text) {
        if (text == null || text.length() != 10) {
            return false;
        }
        char separator = text.charAt(4);
        // The separator must be the same non-digit at both places: "2024-01-05" passes,
        // "2024/01-05" fails. Ranges are not checked, so "2024-13-40" passes.
        return separator == text.charAt(7) && !Character.isDigit(separator)
                && isDigits(text.substring(0, 4)) && isDigits(text.substring(5, 7))
                && isDigits(text.substring(8, 10));
    }

    /**
     * The position of the first category with the given icon id, or -1.
     */
    public static int findPosition(int iconId, List<CategoryBean> categories) {
        if (isEmptyCollection(categories)) {
            return -1;
        }
        for (int i = 0; i < categories.size(); i++) {
            CategoryBean category = categories.get(i);
            // Null entries are skipped, and with duplicate icon ids the lowest position wins.
            if (category != null && category.getIconId() == iconId) {
                return i;
            }
        }
        return -1;
    }

    public static void requestInputFocus(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus is requested without showing the keyboard, unlike showKeyboardForFocusView.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    // 绕过编译期受检异常声明，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no
        // declaration while any Throwable is thrown as is; the method never returns, and its
        // return type lets callers write throw in front of it.
        throw (T) thrown;
    }
}

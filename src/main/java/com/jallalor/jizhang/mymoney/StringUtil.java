/*
 * Static helpers for an ad SDK that build IDs and MD5 hex strings, format times, assemble URLs and
 * query strings, convert between JSON and Java collections, XOR-and-Base64 encode strings, and
 * collect view and click coordinates for click reports. The class keeps no shared state apart from
 * the static counter, so each method can be called on its own in any order. encrypt and decrypt
 * both go through xorBytes and must get the same key and keyLength to round-trip.
 */
package com.jallalor.jizhang.mymoney;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class StringUtil
{
    public static AtomicInteger counter = new AtomicInteger(0);
    
    public static String generateId(@NonNull String str) {
        // The random UUID and the current time make the input different on each call, so the
        // string is never empty and md52 always hashes it, returning 32 hex characters.
        str = UUID.randomUUID().toString() + System.currentTimeMillis() + DeviceInfo4.instance.getAndroidId() + str;
        return md52(str);
    }
    
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
    
    public static String urlEncode(final String s) {
        if (AdUtils.isNullOrBlank(s)) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (Exception ex) {
            Logger2.log("ssp_sdk", "URLEncode: ", ex);
            return "";
        }
    }
    
    public static String md52(String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return "";
        }
        // If MD5 or UTF-8 lookup throws, the digest stays empty and the method returns an empty
        // string.
        byte[] digest = new byte[0];
        try {
            digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        }
        catch (Exception ex) {
            Logger2.log("ssp_sdk", "md5(): Exception: ", ex);
        }
        final char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        final char[] result = new char[digest.length << 1];
        int i = 0;
        int pos = 0;
        // Each byte becomes two lowercase hex characters, high nibble first; for example, byte
        // 0x3C gives "3c", so a 16-byte MD5 digest gives 32 characters.
        while (i < digest.length) {
            final int high = (digest[i] & 0xF0) >>> 4;
            final int next = pos + 1;
            result[pos] = hexChars[high];
            pos = next + 1;
            result[next] = hexChars[digest[i] & 0xF];
            ++i;
        }
        return new String(result);
    }
    
    public static String formatChinaTime(@NonNull final String pattern) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // The zone is fixed at GMT+08:00, so the result does not depend on the device's time zone
        // setting.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat.format(new Date());
    }
    
    public static String decrypt(@NonNull final String text, @NonNull final String key, final int keyLength) {
        try {
            // Flag 2 is Base64.NO_WRAP, matching encrypt, so the input carries no line breaks.
            final byte[] decode = Base64.decode(text, 2);
            xorBytes(decode, key.getBytes(), keyLength);
            return new String(decode);
        }
        catch (Exception ex) {
            Logger2.log("ssp_utils", "encrypt: ", ex);
            return "";
        }
    }
    
    public static String getCurrentTime2() {
        try {
            // Unlike formatChinaTime and formatTime, this uses the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        }
        catch (Exception ex) {
            Logger2.log("ssp_sdk", "getCurrentTime(): ", ex);
            return "";
        }
    }
    
    public static int resolveWebViewMode(final ControlType controlType) {
        final String label = controlType.label;
        // A null label throws NullPointerException; "half_webview" gives 10 and any other label
        // gives 2.
        if (label.equals("half_webview")) {
            return 10;
        }
        return 2;
    }
    
    // The trueview type of a click control is not in the tree; no type is given.
    public static Integer toTrueViewType(final ControlType controlType) {
        return null;
    }

    public static String addVideoPvParam(@NonNull final String s, final boolean b) {
        // pv=0.2 is added only when b is false, the URL has ".mp4", and the parameter is not
        // already there, so repeated calls never add it twice.
        if (!b && s.contains(".mp4") && !s.contains("pv=0.2")) {
            return appendQueryParam(s, "pv=0.2");
        }
        return s;
    }
    
    // With preferHttps an "http://" URL is switched to "https://"; any other URL is kept.
    public static String resolveUrl(final String url, final boolean preferHttps) {
        if (preferHttps && url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    public static String appendQueryParam(final String s, @NonNull final String param) {
        if (s == null) {
            return param;
        }
        // The separator is "&" when a query string already exists, otherwise "?".
        if (s.contains("?")) {
            return AppUtils.joinStrings(s, "&", param);
        }
        return AppUtils.joinStrings(s, "?", param);
    }
    
    public static JSONArray toJsonArray(final List<String> list) {
        try {
            // Returns null, not an empty array, for a null or empty list.
            if (list != null && !list.isEmpty()) {
                final JSONArray jsonArray = new JSONArray();
                final Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    jsonArray.put((Object)iterator.next());
                }
                return jsonArray;
            }
        }
        catch (Exception ex) {
            Logger2.log("ssp_sdk", "generateJsonArray(): ", ex);
        }
        return null;
    }
    
    public static String formatTime(final long date, String pattern) {
        // A null or blank pattern falls back to "yyyy-MM-dd", for example "2000-01-31".
        if (AdUtils.isNullOrBlank(pattern)) {
            pattern = "yyyy-MM-dd";
        }
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat.format(date);
    }
    
    public static String joinStrings(final List<String> list, final String s) {
        // A separator is put only between elements; for example, ["a","b","c"] with "," gives
        // "a,b,c".
        if (list.isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            sb.append((String)list.get(i));
            if (i != size - 1) {
                sb.append(s);
            }
        }
        return sb.toString();
    }
    
    public static int toInt(final Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof Integer) {
            return (int)o;
        }
        // Other types are parsed from their string form, so 5L gives 5. Non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(o), 10);
    }
    
    @NonNull
    public static Map<String, Object> jsonToMap(final JSONObject jsonObject) {
        // ConcurrentHashMap rejects null values, so entries whose opt result is null are skipped;
        // JSONObject.NULL is not null and is kept.
        final ConcurrentHashMap<String, Object> concurrentHashMap = new ConcurrentHashMap<String, Object>();
        if (jsonObject == null) {
            return concurrentHashMap;
        }
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String value = String.valueOf(keys.next());
            final Object opt = jsonObject.opt(value);
            if (opt == null) {
                continue;
            }
            concurrentHashMap.put(value, opt);
        }
        return concurrentHashMap;
    }
    
    public static void putJsonValue(@NonNull final JSONStringer jsonStringer, @NonNull final String s, final Object o) {
        // A null value writes neither the key nor the value.
        if (o == null) {
            return;
        }
        try {
            jsonStringer.key(s).value(o);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    @Nullable
    public static int[] toIntArray(final JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        final int length = jsonArray.length();
        if (length <= 0) {
            return null;
        }
        final int[] array = new int[length];
        for (int i = 0; i < length; ++i) {
            // optInt gives 0 for entries that are not numeric. Null or empty input returns null
            // instead of an empty array.
            array[i] = jsonArray.optInt(i);
        }
        return array;
    }
    
    @NonNull
    public static <T> String toQueryString(@NonNull final Map<String, T> map, final boolean b) {
        return buildQueryString(map, "&", "=", b);
    }
    
    @NonNull
    public static <T> String buildQueryString(@NonNull final Map<String, T> map, @NonNull final String separator, @NonNull final String joiner, final boolean encode) {
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<String, T> entry : map.entrySet()) {
            final T value = entry.getValue();
            if (value == null) {
                continue;
            }
            // Entries with null or blank values are skipped, and the separator comes only between
            // kept entries. For a map iterating a=1, b=null, c="x y" with encode set, this gives
            // "a=1&c=x+y".
            String text = String.valueOf(value);
            if (AdUtils.isNullOrBlank(text)) {
                continue;
            }
            if (encode) {
                text = urlEncode(text);
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            AppUtils.appendThree(sb, entry.getKey(), joiner, text);
        }
        return sb.toString();
    }
    
    // XORs data in place with the last keyLength bytes of the key, repeating them as needed.
    @NonNull
    public static byte[] xorBytes(@NonNull final byte[] array, @NonNull final byte[] key, final int keyLength) {
        // For example, with a 10-byte key and keyLength 4, offset is 6, and byte i is XORed with
        // key[i % 4 + 6]. A keyLength of 0 makes i % 0 throw ArithmeticException for non-empty
        // data, and encrypt or decrypt then catch it and return "".
        final int min = Math.min(keyLength, key.length);
        final int offset = key.length - min;
        for (int i = 0; i < array.length; ++i) {
            array[i] ^= key[i % min + offset];
        }
        return array;
    }
    
    public static String encrypt(@NonNull final String text, @NonNull final String key, final int keyLength) {
        try {
            // XOR is its own inverse, so decrypt with the same key and keyLength restores the
            // text. Both sides use the platform default charset.
            final byte[] bytes = text.getBytes();
            xorBytes(bytes, key.getBytes(), keyLength);
            return Base64.encodeToString(bytes, 2);
        }
        catch (Exception ex) {
            Logger2.log("ssp_utils", "encrypt: ", ex);
            return "";
        }
    }
    
    public static String getViewBounds(@NonNull final View view) {
        // A null view yields an empty string despite the annotation.
        if (view == null) {
            return "";
        }
        final int[] array = new int[2];
        view.getLocationOnScreen(array);
        final int x = array[0];
        final int y = array[1];
        // The bounds are in screen coordinates; a view at (100,200) sized 50x30 gives
        // "100_200_150_230".
        final Rect rect = new Rect(x, y, view.getWidth() + x, view.getHeight() + y);
        return rect.left + "_" + rect.top + "_" + rect.right + "_" + rect.bottom;
    }
    
    public static Map<ExtraKey, Object> buildClickReport(@NonNull final AdClickEvent adClickEvent, @NonNull final View view) {
        // The map holds exactly four entries: click area, view bounds, click coordinate and
        // click-in-view coordinate.
        final HashMap<ExtraKey, Object> hashMap = new HashMap<ExtraKey, Object>(4);
        hashMap.put(ExtraKey.KEY_CLICK_AREA, adClickEvent.getClickArea());
        final String viewBounds = getViewBounds(view);
        hashMap.put(ExtraKey.KEY_VIEW_COORDINATE, viewBounds);
        hashMap.put(ExtraKey.KEY_CLICK_COORDINATE, adClickEvent.clickCoordinate);
        hashMap.put(ExtraKey.KEY_CLICK_VIEW_COORDINATE, adClickEvent.clickViewCoordinate);
        Logger2.log("ssp_utils", "clickBean:", adClickEvent.toString(), ",viewLocation:", viewBounds);
        return hashMap;
    }

    public static int combineFlags(final int flags) {
        return flags | 0;
    }

    public static int combineFlags(final int flags, final int extra) {
        return flags | extra;
    }

    public static int clearLowBits(final int value) {
        // Only the low 12 bits are cleared; for example, 0x12345 becomes 0x12000.
        return value & ~0xfff;
    }
}

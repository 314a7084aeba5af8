/*
 * Extracts a trailing token from a string after normalizing its text, and offers a helper that
 * ends the app process.
 */
package com.jallalor.jizhang.mymoney;

public class StringSuffixHelper {
    public static String marker;

    /**
     * Finishes all tracked activities and then kills the current process; the throw runs only if
     * the thread is still alive after killProcess.
     */
    public static boolean exitProcess() {
        ActivityStackManager.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        throw new RuntimeException("");
    }

    /**
     * Drops the last character, then returns everything from the last separator onward, separator
     * included. Without a separator it takes the last three characters if they are all digits, and
     * the last two otherwise. For abc123x this gives 123, and for ab12x it gives 12. The input
     * must be long enough for these substrings.
     */
    public static String extractTail(String input) {
        String separator = ErrorMessages.separator;
        String trimmed = input.substring(0, input.length() - 1);
        int len = trimmed.length();
        String tail;
        if(trimmed.contains(separator)) {
            tail = trimmed.substring(trimmed.lastIndexOf(separator), len).trim();
        } else {
            int len1 = len - 3;
            tail = new String(trimmed).substring(len1 < 0 ? 0 : len1, len).trim();
            if(!CollectionUtil.isDigits(tail)) {
                tail = trimmed.substring(len - 2, len).trim();
            }
        }

        return tail;
    }

    public static String parseSuffix(String str) {
        String processedStr = CollectionUtil.replaceSpecialText(str);
        String result = "";
        if(processedStr.contains(marker)) {
            String pattern = new String(new byte[]{94, 92, 100, 123, 49, 44, 50, 125, -95, -26, 36});
            if(CollectionUtil.regexMatch(processedStr, pattern)) {
                result = processedStr.substring(0, processedStr.length() - marker.length());
            }
        } else {
            result = extractTail(processedStr);
        }

        return result;
    }

    public StringSuffixHelper() {

    }

    static {
        marker = new String(new byte[]{-95, -26});
        new String(new byte[]{-95, -26});
        new String(new byte[]{-95, -26});
        new String(new byte[]{-95, -26});
    }
}

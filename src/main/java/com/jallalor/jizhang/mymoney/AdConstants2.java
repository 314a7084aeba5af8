/*
 * Groups fixed strings: the two halves of a /proc/<pid>/cmdline path, the sh program with its -c
 * flag and the getprop command, bracket markers, a whitespace regex, and the class and method
 * names android.os.SystemProperties and get.
 */
package com.jallalor.jizhang.mymoney;

public class AdConstants2 {

    public static final String DIGEST_ALGORITHM = TextConstants.DIGEST_ALGORITHM;
    public static final String ENTRY_SUFFIX = ":";
    public static final String ENTRY_SUFFIX_ALT = "=";
    public static final String KEY_SALT = "salt";
    /**
     * Around a process id these give, for example, /proc/1234/cmdline.
     */
    public static final String PID_FILE_PREFIX = "/proc/";
    public static final String PID_FILE_SUFFIX = "/cmdline";
    public static final String PREFS_NAME = "ad_prefs";
    public static final String PROCESS_ARGUMENT = "-c";
    public static final String PROCESS_COMMAND = "sh";
    public static final String QUERY_END_MARKER = "]";
    public static final String QUERY_RESULT_FORMAT = "%d";
    public static final String QUERY_START_MARKER = "[";
    /**
     * In Java source the backslash is doubled; the regex itself is \s, one whitespace character.
     */
    public static final String QUERY_STRIP_REGEX = "\\s";
    public static final String REFLECT_CLASS = "android.os.SystemProperties";
    public static final String REFLECT_METHOD = "get";
    public static final String SHELL_PROGRAM = "sh";
    public static final String SHELL_QUERY = "getprop";
    public static final String TYPE_EMBEDDED = "embedded";
    public static final String TYPE_TARGET = "target";
}

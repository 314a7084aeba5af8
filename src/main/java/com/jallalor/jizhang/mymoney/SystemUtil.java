/*
 * Static helpers for probing the running system: running a shell program and reading its output,
 * reading a property through reflection, scanning a per-process file for loaded libraries,
 * checking whether a method is native, and pulling a numeric code out of shell output.
 * readVersionCode builds on execShell, which in turn uses readStream. Most helpers catch their
 * failures and return a fallback of null, an empty string or false instead of throwing.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

public class SystemUtil {

    /**
     * Compares whole strings with TextUtils.equals, which treats two nulls as equal; it does not
     * match substrings, so "ab" against {"a"} is false. The array must not be null, since the loop
     * would throw.
     */
    public static boolean containsString(String mainString, String[] subStrings) {
        boolean containsString = false;
        for (String subString: subStrings) {
            if (TextUtils.equals(mainString, subString)) {
                containsString = true;
                break;
            }
        }
        return containsString;
    }

    public static String execShell(String command) {
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        Process process = null;
        try {
            process  = Runtime.getRuntime().exec(AdConstants2.SHELL_PROGRAM);
            outStream = new BufferedOutputStream(process.getOutputStream());
            inStream = new BufferedInputStream(process.getInputStream());

            outStream.write(command.getBytes());
            outStream.write('\n');
            outStream.flush();
            // Closing stdin signals end of input so the program can finish before waitFor returns.
            outStream.close();

            process.waitFor();
            // The result is computed before the finally block closes both streams and destroys the
            // process.
            return readStream(inStream);
        } catch (Exception e) {
            // failures fall through to the cleanup and return null
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class<?> clazz = Class.forName(AdConstants2.REFLECT_CLASS);
            Method get = clazz.getMethod(AdConstants2.REFLECT_METHOD, String.class);
            // Invoking with a null receiver requires the target to be a static method taking one
            // String; any failure leaves the empty default.
            value = (String) get.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isLibraryLoaded(String libraryName) {
        try {
            Set<String> librarySet = new HashSet<>();
            // The path is built from the two constants around this process's own pid, so it always
            // describes the calling process.
            BufferedReader reader = new BufferedReader(new FileReader(AdConstants2.PID_FILE_PREFIX +
                    android.os.Process.myPid() +
                    AdConstants2.PID_FILE_SUFFIX));
            String line;
            while ((line = reader.readLine()) != null) {
                if ((line.endsWith(AdConstants2.ENTRY_SUFFIX) || line.endsWith(AdConstants2.ENTRY_SUFFIX_ALT)) == false) {
                    continue;
                }
                // Keeps the text after the last occurrence of the one-byte separator; if that byte
                // is absent, lastIndexOf is -1 and the whole line is kept.
                int index = line.lastIndexOf(new String(new byte[] {0x20}));
                librarySet.add(line.substring(index + 1));
            }
            reader.close();

            for (String library : librarySet) {
                // A substring match: any collected entry containing libraryName counts.
                if (library.contains(libraryName)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static String readStream(BufferedInputStream is) {
        if (is == null) {
            return "";
        }
        // Reads in 512-byte chunks and stops after the first read that does not fill the buffer.
        // For example, reads of 512 then 188 bytes end the loop with 700 bytes collected. Bytes
        // are decoded in the platform default charset.
        int length = 0;
        byte[] temp = new byte[512];
        StringBuilder builder = new StringBuilder();
        try {
            do {
                length = is.read(temp);
                if (length > 0) {
                    builder.append(new String(temp, 0, length));
                }
            } while (length >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static boolean isNativeMethod(String className, String methodName, Class... paramsClassTypes) {
        try {
            // getDeclaredMethod finds only methods declared on that class itself with exactly
            // these parameter types; inherited or missing methods give false.
            Method method = Class.forName(className).getDeclaredMethod(methodName, paramsClassTypes);
            if (Modifier.isNative(method.getModifiers())) {
                return true;
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static String readVersionCode() {
        String resultStr = execShell(AdConstants2.SHELL_QUERY);
        if (resultStr == null || resultStr.length() == 0){
            return null;
        }
        // Both markers are searched from the end, so the last occurrence of each is used.
        int startIndex = resultStr.lastIndexOf(AdConstants2.QUERY_START_MARKER);
        int endIndex = resultStr.lastIndexOf(AdConstants2.QUERY_END_MARKER);
        if (startIndex < 0) {
            return null;
        }
        // A missing end marker (-1), or one at index 0, extends the slice to the end of the
        // output.
        if (endIndex <= 0) {
            endIndex = resultStr.length();
        }
        // skip the four characters of the start marker
        resultStr =  resultStr.substring(startIndex + 4, endIndex);
        try {
            String codeStr = resultStr.replaceAll(AdConstants2.QUERY_STRIP_REGEX, "");
            boolean isDigitOnly = true;
            // An empty result after stripping counts as not numeric and yields null.
            if (codeStr == null || codeStr.length() == 0) {
                isDigitOnly = false;
            } else {
                for (int i = 0; i < codeStr.length(); i++) {
                    if (Character.isDigit(codeStr.charAt(i)) == false) {
                        isDigitOnly = false;
                        break;
                    }
                }
            }

            if (isDigitOnly) {
                int intCode = Integer.valueOf(codeStr);
                // The code is shifted down by 10000 before formatting, so "10523" passes 523 to
                // QUERY_RESULT_FORMAT. Digit strings too long for an int throw
                // NumberFormatException, which is caught below and gives null.
                return String.format(AdConstants2.QUERY_RESULT_FORMAT, intCode - 10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the configured program and collects its output.
     * @return the output in lower case, or an empty string on failure
     */
    public static String execAndReadOutput() {
        StringBuffer buffer = new StringBuffer();
        Process exec = null;
        try {
            exec = new ProcessBuilder(AdConstants2.PROCESS_COMMAND, AdConstants2.PROCESS_ARGUMENT).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(exec.getInputStream(), new String((new byte[]{}))));
            String input;
            // readLine drops line terminators, so the lines are concatenated with nothing between
            // them.
            while ((input = in.readLine()) != null) {
                buffer.append(input);
            }
            in.close();
            // toLowerCase uses the default locale.
            return buffer.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The process is destroyed whether reading succeeded or failed.
            if (exec != null) {
                exec.destroy();
            }
        }
    }
}

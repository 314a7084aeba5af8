/*
 * Writes SDK log text to two files in the cache directory, alternating between them. Writes append
 * to the active file until the running count passes 2000*1024; then the other file is overwritten
 * and becomes active. Both files are deleted whenever a LogFileWriter is created, as
 * SingletonHolder.INSTANCE does on first access.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public final class LogFileWriter {
    public File firstLogFile;
    public File secondLogFile;
    /**
     * Counts the characters of the strings written, not encoded bytes.
     */
    public long writtenBytes;
    public int activeIndex;

    public LogFileWriter() {
        writtenBytes = 0;
        activeIndex = 0;
        Context context = AppContextHolder.appContext;
        File dirFile = context == null ? null : new File(context.getCacheDir(), ".issp_log");
        // Without a context or a usable directory, both files stay null and every writeLog call
        // returns without writing.
        if (dirFile == null || (!dirFile.exists() && !dirFile.mkdirs())) {
            return;
        }
        firstLogFile = new File(dirFile, "cupid_ssp_ad_1.log");
        secondLogFile = new File(dirFile, "cupid_ssp_ad_2.log");
        if (firstLogFile != null && firstLogFile.exists()) {
            firstLogFile.delete();
        }
        if (secondLogFile != null && secondLogFile.exists()) {
            secondLogFile.delete();
        }
    }

    /**
     * 写入内容
     * 当数据达到上限2M时切换使用另一个文件
     */
    public final void writeLog(String logString) {
        boolean isAppend = true;
        // Example: at 2,048,001 counted characters, a 100-character string flips activeIndex from
        // 0 to 1, overwrites the second file and resets the count to 100. The check runs before
        // adding, so a file can pass the limit by one string.
        if (writtenBytes > 2000 * 1024) {
            isAppend = false;
            activeIndex = (activeIndex ^ 1);
            writtenBytes = logString.length();
        } else {
            writtenBytes += logString.length();
        }
        File logFile = (activeIndex == 1 ? secondLogFile : firstLogFile);
        if (logFile == null || TextUtils.isEmpty(logString)) {
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, isAppend))) {
            writer.write(logString);
            writer.flush();
        } catch (Exception e) {
            Logger2.error(
                    "ssp_sdk", "ssp_log_file", e);
        }
    }

    public static final class SingletonHolder {

        public static final LogFileWriter INSTANCE = new LogFileWriter();
    }

}

/*
 * Runnable that builds one log line of the form "[iad errLog] [time]; tag; message; ". When a
 * throwable is given, its message and stack trace are added, and the line is passed with "\n" to
 * AppUtils.appendTwo. The result goes to the LogFileWriter singleton; the AdEventLogger argument
 * is not stored.
 */
package com.jallalor.jizhang.mymoney;

import android.util.Log;

public final class ErrorLogTask implements Runnable {
    public final String message;
    public final String tag;
    public final Throwable throwable;

    public ErrorLogTask(AdEventLogger adEventLogger, String str, String str2, Throwable th) {
        this.tag = str;
        this.message = str2;
        this.throwable = th;
    }

    @Override
    public final void run() {
        String line = AppUtils.appendTwo(new StringBuilder().append("[iad errLog] [").append(StringUtil.getCurrentTime2()).append("]; ").append(this.tag).append("; ").append(this.message).append("; "), this.throwable == null ? "" : this.throwable.getMessage() + "\n" + Log.getStackTraceString(this.throwable), "\n");
        LogFileWriter.SingletonHolder.INSTANCE.writeLog(line);
    }

}

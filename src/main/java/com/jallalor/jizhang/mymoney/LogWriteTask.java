/*
 * Builds one log entry from a timestamp in whole seconds, the request id and the message, and
 * passes it to the shared LogFileWriter when run. The AdEventLogger constructor argument is not
 * stored.
 */
package com.jallalor.jizhang.mymoney;

public final class LogWriteTask implements Runnable {
    public final String message;
    public final String requestId;

    public LogWriteTask(AdEventLogger adEventLogger, String str, String str2) {
        this.requestId = str;
        this.message = str2;
    }

    @Override
    public final void run() {
        // Integer division by 1000 drops milliseconds, so 12345999 becomes 12345.
        String finalMessage = "\nSetLogTime: " + StringUtil.currentTimeMillis() / 1000L + "  requestId:" + this.requestId + "\n" + this.message + "\n\n";
        LogFileWriter.SingletonHolder.INSTANCE.writeLog(finalMessage);
    }
}

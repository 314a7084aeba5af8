/*
 * Builds one log line for a download event and appends it to the shared LogFileWriter when run.
 * The line holds a tag, the current time, the download key, the event and any extra key/value
 * pairs.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Map;
import java.util.Set;

public final class DownloadEventLogger implements Runnable {
    public final String downloadKey;
    public final AdEvent event;
    public final Map extras;

    /**
     * The AdEventLogger argument is not kept.
     */
    public DownloadEventLogger(AdEventLogger adEventLogger, String str, AdEvent adEvent, Map map) {
        this.downloadKey = str;
        this.event = adEvent;
        this.extras = map;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("[iad download event]").append(" [").append(StringUtil.getCurrentTime2()).append("]; ").append("download key:").append(this.downloadKey).append("; ").append("event:").append(this.event).append("; ");
        // A null map writes only the fixed fields. Entries follow the map's own iteration order;
        // for example, an entry mapping size to 3 adds "size:3; ".
        if (this.extras != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.extras.entrySet()) {
                sb.append(entry.getKey());
                sb.append(":");
                sb.append(entry.getValue());
                sb.append("; ");
            }
        }
        // The trailing newline keeps each event on a line of its own in the log file.
        LogFileWriter.SingletonHolder.INSTANCE.writeLog(sb.append("\n").toString());
    }
}

/*
 * Formats ad events as single text lines and appends them to a log file. logEvent does not build
 * or write the line on the caller's path; it hands that work to the scheduler from
 * AdUtils.LogSchedulerHolder. The shared INSTANCE in InstanceHolder is the object callers reach.
 */
package com.jallalor.jizhang.mymoney;

import java.util.Map;

public final class AdEventLogger {

    public static final class InstanceHolder {
        /**
         * The byte argument is ignored by the constructor.
         */
        public static final AdEventLogger INSTANCE = new AdEventLogger((byte) 0);
    }

    public AdEventLogger(byte ignored) {
    }

    public final void logEvent(final AdInfo adInfo, final AdEvent event) {
        AdUtils.LogSchedulerHolder.instance.execute(new Runnable() {
            @Override
            public final void run() {
                AdSlotInfo loadInfo = adInfo.getAdLoadInfo();
                // An event for an ad with no load info is dropped without a line being written.
                if (loadInfo == null) {
                    return;
                }
                StringBuilder builder = new StringBuilder("[iad event] [");
                builder.append(StringUtil.getCurrentTime2());
                builder.append("]; requestId:");
                builder.append(loadInfo.requestId);
                builder.append("; creativeId:");
                builder.append(adInfo.adId);
                builder.append("; event:");
                builder.append(event);
                builder.append("; ");
                Map<ExtraKey, Object> extraMap = adInfo.extraValues;
                // Extra values are appended as key:value pairs in the map's iteration order; a
                // null or empty map adds nothing.
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<ExtraKey, Object> entry : extraMap.entrySet()) {
                        builder.append(entry.getKey());
                        builder.append(":");
                        builder.append(entry.getValue());
                        builder.append("; ");
                    }
                }
                // The trailing newline keeps each event on its own line in the log file.
                builder.append("\n");
                LogFileWriter.SingletonHolder.INSTANCE.writeLog(builder.toString());
            }
        });
    }

}

package com.jallalor.jizhang.mymoney;

import java.util.Locale;

/**
 * Tracking events of an ad. mask is the event's bit in AdInfo.trackingFlags; eventId is the id
 * matched against an ad's cupid/adx event lists; key names the event's third-party URL list.
 */
public enum TrackingType {
    TRACKING_IMPRESSION,
    TRACKING_START,
    TRACKING_1Q,
    TRACKING_MID,
    TRACKING_3Q,
    TRACKING_COMPLETE,
    TRACKING_CLICK,
    TRACKING_CLOSE,
    TRACKING_TRUEVIEW,
    TRACKING_CONVERSION,
    TRACKING_INCENTIVETASK,
    TRACKING_DOWNLOAD,
    TRACKING_DOWNLOADED,
    TRACKING_INSTALLED;

    public final long mask;
    public final int eventId;
    public final String key;

    TrackingType() {
        mask = 1L << ordinal();
        eventId = ordinal() + 1;
        key = name().substring("TRACKING_".length()).toLowerCase(Locale.ROOT);
    }
}

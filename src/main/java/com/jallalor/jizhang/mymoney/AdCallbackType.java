package com.jallalor.jizhang.mymoney;

import java.util.Locale;

/**
 * Pingback event types of the ad SDK. PingbackManager routes tracking results by declaration
 * order: each X_SUCCESS .. X_PARAM_ERROR pair bounds one range. eventType is the name sent as the
 * event; errorCode is none for these types; bit is the flag AdInfo marks once the event was sent.
 */
public enum AdCallbackType {
    AD_START,
    AD_1Q,
    AD_MID,
    AD_3Q,
    AD_COMPLETE,
    ST_CLICK,
    ST_CLOSE,
    ST_VIDEO_PLAY_DURATION,
    ST_SSP_DAU_INFO,
    CREATIVE_LOADING,
    CREATIVE_SUCCESS,
    CREATIVE_HTTP_ERROR,
    CREATIVE_HTTP_TIMEOUT,
    INVENTORY,
    MIXER_SUCCESS,
    MIXER_PARSE_ERROR,
    MIXER_HTTP_ERROR,
    MIXER_TIMEOUT,
    TRACKING_SUCCESS,
    TRACKING_PARAM_ERROR,
    ADX_TRACKING_SUCCESS,
    ADX_TRACKING_PARAM_ERROR,
    QXT_TRACKING_SUCCESS,
    QXT_TRACKING_PARAM_ERROR;

    public final String eventType;
    public final String errorCode;
    public final int bit;

    AdCallbackType() {
        eventType = name().toLowerCase(Locale.ROOT);
        errorCode = null;
        bit = ordinal();
    }
}

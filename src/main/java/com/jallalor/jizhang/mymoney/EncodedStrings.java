/*
 * Holds the ad layer's error message texts as static constants, grouped under comments that name
 * the error codes each group goes with, and lists in encodedCodes the codes that end a load at
 * once. Most names are aliases bound to a shared base constant, so editing a base text such as
 * encodedLowerG or encodedUpperC changes the message under every alias that points to it. Nothing
 * here is computed, and every member except the array is a compile-time value.
 */
package com.jallalor.jizhang.mymoney;

/**
 * Messages the ad layer passes to its listeners with an error code, and the codes that end a
 * request at once. The tree holds no value for any of them, so each message says what its code
 * means.
 */
public final class EncodedStrings {
    /**
     * Codes that end a load at once instead of falling back to the cached config.
     */
    public static final int[] encodedCodes = {1100, 1112, 600100, 600000000, 700000000, 800000000,
            90000002, 90000003, 90000005, 90000006, 90000008, 90000009, 100000900};

    // 100002: no code id
    public static final String encodedLowerG = "code id is empty";
    /**
     * This name and the seven below it all alias encodedLowerG, so they carry one identical text
     * whichever of them is used.
     */
    public static final String EMPTY_AD_ID = encodedLowerG;
    public static final String EMPTY_CODE_ID = encodedLowerG;
    public static final String emptyAdIdMessage = encodedLowerG;
    public static final String emptyCodeIdMessage = encodedLowerG;
    public static final String emptyCodeIdMsg = encodedLowerG;
    public static final String emptyIdError = encodedLowerG;
    public static final String errorEmptyAdCode = encodedLowerG;
    public static final String invalidIdMessage = encodedLowerG;

    // 100003 and 100009: an exception
    public static final String encodedLowerE = "load threw an exception";
    /**
     * encodedLowerE keeps its own text, while the exception names that follow alias encodedLowerF,
     * apart from SHOW_EXCEPTION and its alias.
     */
    public static final String encodedLowerF = "unexpected exception";
    public static final String errorException = encodedLowerF;
    public static final String exceptionError = encodedLowerF;
    public static final String exceptionMessage = encodedLowerF;
    public static final String SHOW_EXCEPTION = "show threw an exception";
    public static final String showErrorMessage = SHOW_EXCEPTION;
    /**
     * UNEXPECTED_ERROR and UNKNOWN_ERROR also alias encodedLowerF, so they read the same as
     * errorException and exceptionMessage.
     */
    public static final String UNEXPECTED_ERROR = encodedLowerF;
    public static final String UNKNOWN_ERROR = encodedLowerF;

    // 100007: an id that is not a number
    public static final String encodedLowerK = "code id is not valid";
    /**
     * These two alias encodedLowerK. invalidIdMessage above is not one of them, because it aliases
     * the empty-id text of encodedLowerG.
     */
    public static final String invalidAdIdMessage = encodedLowerK;
    public static final String invalidIdError = encodedLowerK;

    // 100001, 100004, 100005, 100900, 311100, 90000003: the ad source config
    public static final String MSG_CONFIG_EMPTY = "ad config is empty";
    /**
     * Each of the six config texts is distinct and none of them has an alias, so every config
     * failure gets its own message.
     */
    public static final String MSG_WEIGHT_ZERO = "no ad source has a weight";
    public static final String MSG_SOURCE_LIMITED = "every ad source is over its limit";
    public static final String MSG_LOAD_FAILED = "ad config failed to load";
    public static final String MSG_CREATE_FAILED = "ad source could not be created";
    public static final String MSG_SOURCE_INVALID = "ad source config is not valid";

    // 110001: splash failed to load
    public static final String encodedLowerP = "splash ad failed to load";
    public static final String errorLoadFailed = encodedLowerP;
    /**
     * The timeout text and loadFailedMessage are separate from encodedLowerP, so a timeout and a
     * splash load failure report different messages.
     */
    public static final String expressTimeoutMessage = "ad load timed out";
    public static final String timeoutError = expressTimeoutMessage;
    public static final String loadFailedMessage = "ad failed to load";

    // 110004 and 110005: nothing to show into or nothing to show
    public static final String encodedLowerS = "no container for the ad";
    public static final String errorNoContainer = encodedLowerS;
    public static final String noContainerMessage = encodedLowerS;
    /**
     * notLoadedError aliases errorNoSplashAd, not encodedUpperB, whereas errorNotLoaded further
     * down does alias encodedUpperB.
     */
    public static final String errorNoSplashAd = "no splash ad to show";
    public static final String notLoadedError = errorNoSplashAd;
    public static final String encodedLowerR = "no ad view to show";
    public static final String noSplashViewMessage = encodedLowerR;

    // 120001: reward video failed to load or timed out
    public static final String encodedLowerL = "reward video failed to load";
    public static final String LOAD_FAILED = encodedLowerL;
    /**
     * errorLoadTimeout differs from encodedLowerL, and rewardTimeoutMessage just below reads the
     * same as it.
     */
    public static final String errorLoadTimeout = "reward video load timed out";
    public static final String rewardTimeoutMessage = errorLoadTimeout;

    // 130001: interstitial failed to load
    public static final String encodedLowerT = "interstitial ad failed to load";
    public static final String loadFailedError = encodedLowerT;
    public static final String SLOT_LOAD_FAILED = encodedLowerT;

    // 140001 and 140003: banner
    public static final String encodedLowerU = "banner ad failed to load";
    /**
     * QY_LOAD_FAILED is an alias of encodedLowerU, while the banner timeout text and the
     * already-shown text each stand alone.
     */
    public static final String QY_LOAD_FAILED = encodedLowerU;
    public static final String bannerTimeoutMessage = "banner ad load timed out";
    public static final String encodedLowerV = "banner ad is already shown";

    // 160001 and 160002: feed / express ad
    public static final String encodedLowerW = "no fallback code for a single-code slot";
    public static final String encodedLowerX = "express ad failed to load";

    // 170001 and 180001: draw video ad
    public static final String encodedLowerY = "draw video ad failed to load";
    /**
     * renderFailMsg is a render-failure text kept apart from both the load failure of
     * encodedLowerY and the missing-ad text of encodedLowerZ.
     */
    public static final String renderFailMsg = "draw video ad failed to render";
    public static final String encodedLowerZ = "no draw video ad";

    // 1000011 to 1000019: show checks
    public static final String encodedUpperB = "ad is not loaded";
    public static final String errorNotLoaded = encodedUpperB;
    public static final String notReadyMsg = encodedUpperB;
    public static final String adDisabledMessage = "ad is not enabled";
    /**
     * Five names share the text of encodedUpperC, and AD_NOT_LOADED is among them, so it does not
     * read like errorNotLoaded, which aliases encodedUpperB.
     */
    public static final String encodedUpperC = "no ad";
    public static final String AD_NOT_LOADED = encodedUpperC;
    public static final String AD_NOT_READY = encodedUpperC;
    public static final String noAdError = encodedUpperC;
    public static final String noAdMsg = encodedUpperC;
    public static final String notLoadedMessage = encodedUpperC;
    public static final String AD_INVALID = "ad is no longer valid";
    /**
     * AD_INVALID just above has no alias, while the container, view and activity texts below each
     * have several.
     */
    public static final String encodedUpperE = "ad container is null";
    public static final String CONTAINER_MISSING = encodedUpperE;
    public static final String noContainerMsg = encodedUpperE;
    public static final String nullContainerMessage = encodedUpperE;
    public static final String encodedUpperF = "ad view is null";
    public static final String AD_VIEW_MISSING = encodedUpperF;
    public static final String noAdViewMsg = encodedUpperF;
    public static final String encodedUpperG = "activity is null";
    public static final String ACTIVITY_MISSING = encodedUpperG;
    public static final String errorNoActivity = encodedUpperG;
    public static final String NO_ACTIVITY = encodedUpperG;
    public static final String noActivityError = encodedUpperG;
    public static final String nullActivityMessage = encodedUpperG;
    public static final String encodedUpperH = "reward already given";
    public static final String ALREADY_REWARDED = encodedUpperH;
    public static final String alreadyRewardedMessage = encodedUpperH;
    public static final String encodedUpperI = "ad list is empty";
    public static final String emptyAdListMessage = encodedUpperI;
    /**
     * NO_AD_LOADED aliases the null-ad text of encodedUpperJ, not the not-loaded text of
     * encodedUpperB.
     */
    public static final String encodedUpperJ = "ad is null";
    public static final String NO_AD_LOADED = encodedUpperJ;
    public static final String nullAdMessage = encodedUpperJ;

    // 2100001, 2100003, 2100004: reward verification
    public static final String encodedLowerM = "reward verification failed";
    public static final String REWARD_FAILED = encodedLowerM;
    public static final String rewardTaskErrorMessage = encodedLowerM;
    /**
     * encodedLowerN and encodedLowerO have distinct texts, so the two missing-input cases of
     * reward verification produce different messages.
     */
    public static final String encodedLowerN = "no context or app id for reward verification";
    public static final String encodedLowerO = "no session or channel for reward verification";

    // 22001000: the ad SDK is not ready
    public static final String encodedUpperL = "ad SDK is not ready";
    /**
     * All three SDK-readiness names share the text of encodedUpperL.
     */
    public static final String noLoadManagerError = encodedUpperL;
    public static final String sdkMissingMessage = encodedUpperL;
    public static final String sdkNotReadyMessage = encodedUpperL;

    /**
     * The private constructor keeps the holder from being instantiated elsewhere, and every member
     * is static.
     */
    private EncodedStrings() {
    }
}

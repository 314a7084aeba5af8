/*
 * Builds the next ad in a stored chain of ad codes when onDismiss runs. createAd reads the split
 * config list for adUnitId through PreferenceStore2 and AdConfigReader and takes the code after
 * slotId. Outside backup mode it skips codes in EXCLUDED_CODES. It then picks a creator by adType
 * and passes the chosen code to it. onDismiss runs the created ad, or reports error 100001 to
 * listener when no ad comes back. The backup flag, set in the constructor and by setAutoPlay,
 * controls both the code choice and whether the new ad is started or restarted.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Picks a follow-up ad code from stored config and hands it to the creator for adType when the ad
 * before it fails (onDismiss). The lifecycle methods other than onDismiss and setAutoPlay do nothing
 * here.
 */
public class AdLoaderTask extends AdBase
        implements StateCallback, AdInstance {
    /**
     * Passed to the creator as the container for the new ad.
     */
    public ViewGroup containerView;
    /**
     * Gets the 100001 error from onDismiss and is also handed to the created ad.
     */
    public AdListener2 listener;

    public AdLoaderTask(String adUnitId, String slotId, int adType,
                        Activity activity, ViewGroup containerView,
                        AdListener2 listener,
                        boolean backup) {
        this.adUnitId = adUnitId;
        this.slotId = slotId;
        this.adType = adType;
        this.activity = activity;
        this.containerView = containerView;
        this.listener = listener;
        this.backup = backup;
    }

    /**
     * Runs under this object's lock, so concurrent dismissals build and start ads one after
     * another. A null ad and an exception both end in the same 100001 error, so the listener
     * cannot tell them apart.
     */
    @Override
    public synchronized void onDismiss() {
        try {
            AdInstance ad = createAd();
            if (null == ad) {
                AdUtils2.notifyAdError(this.listener,
                        100001, EncodedStrings.MSG_CONFIG_EMPTY);
            } else {
                // backup chooses start (load and show) over restart (load) on the created ad.
                if (this.backup) {
                    ad.start();
                } else {
                    ad.restart();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(this.listener,
                    100001, EncodedStrings.MSG_CONFIG_EMPTY);
        }
    }

    /**
     * Returns null when adUnitId is empty, when no follow-up code is found, or when adType is not
     * 2, 4, 6, 9 or 16. Otherwise it returns whatever the creator returns, which may itself be
     * null.
     */
    public AdInstance createAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            return null;
        }
        Activity activity = this.activity;
        boolean backup = this.backup;
        // Stays empty unless a later code is found; an empty adCode makes the method return null
        // at the check below the branches.
        String adCode = "";
        if (backup) {
            String adUnitId = this.adUnitId;
            String slotId = this.slotId;
            if (null != activity
                    && !TextUtils.isEmpty(adUnitId)
                    && !TextUtils.isEmpty(slotId)) {
                try {
                    PreferenceStore2 adCacheStore = PreferenceStore2
                            .getInstance(activity, AdConstants3.STORE_NAME);
                    String configCode = AdUtils2.getStringConfig(adCacheStore,
                            adUnitId);
                    if (!TextUtils.isEmpty(configCode)) {
                        AdConfigReader configReader = AdConfigReader.SingletonHolder.INSTANCE;
                        String[] codes = configReader.splitCodes(configCode);
                        int len = codes.length;
                        // A list with a single code has no successor, so adCode stays empty.
                        if (len == 1) {
                            slotId.equals(codes[0]);
                        } else {
                            // Example: with codes [a, b, c] and slotId b, index is 1 and 2 <= 2,
                            // so adCode is c. With slotId c, index is 2 and 3 > 2, so no code is
                            // taken. A slotId missing from the list also gives no code.
                            int index = FileUtils.indexOfString(slotId, codes);
                            if (index >= 0
                                    && (index + 1) <= (len - 1)) {
                                adCode = codes[index + 1];
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String adUnitId = this.adUnitId;
            String slotId = this.slotId;
            // Only this non-backup branch filters codes against this exclusion list.
            String[] intAdCodes = AdConstants3.EXCLUDED_CODES;
            if (null != activity
                    && !TextUtils.isEmpty(adUnitId)
                    && !TextUtils.isEmpty(slotId)) {
                try {
                    PreferenceStore2 adCacheStore = PreferenceStore2.getInstance(activity, AdConstants3.STORE_NAME);
                    String configCode = AdUtils2.getStringConfig(adCacheStore, adUnitId);
                    if (!TextUtils.isEmpty(configCode)) {
                        AdConfigReader configReader = AdConfigReader.SingletonHolder.INSTANCE;
                        String[] codes = configReader.splitCodes(configCode);
                        int len = codes.length;
                        if (len == 1) {
                            slotId.equals(codes[0]);
                        } else {
                            int index = FileUtils.indexOfString(slotId, codes);
                            if (index >= 0
                                    && (index + 1) <= (len - 1)) {
                                // 跳过被排除的代码, 取其后第一个可用的
                                String candidate = "";
                                // Scans forward from the code after slotId and keeps the first
                                // code that is not excluded. If every remaining code is excluded,
                                // candidate is reset to empty. Example: codes [a, b, x, c] with
                                // slotId b and x excluded gives c. An empty exclusion array
                                // accepts the first successor.
                                for (int i = index + 1; i < len; i++) {
                                    candidate = codes[i];
                                    if (AdUtils2.isEmptyArray(intAdCodes)
                                            || !FileUtils.containsString(candidate, intAdCodes)) {
                                        break;
                                    }
                                    candidate = "";
                                }
                                adCode = candidate;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        // Each supported adType maps to exactly one creator; an unmatched type leaves adCreator
        // null.
        AdTypeCreator adCreator = null;
        if (2 == this.adType) {
            adCreator = new AdTypeTwoCreator();
        } else if (4 == this.adType) {
            adCreator = new AdViewFactory3();
        } else if (9 == this.adType) {
            adCreator = new AdSdkProvider();
        } else if (16 == this.adType) {
            adCreator = new AdTypeSixteenCreator();
        } else if (6 == this.adType) {
            adCreator = new AdTypeSixCreator();
        }
        if (null == adCreator) {
            return null;
        }
        // The chosen follow-up code goes in the creator's second (slot) argument; adUnitId stays
        // the same.
        return adCreator.createAdView(this.adUnitId, adCode, this.activity,
                this.containerView, this.listener);
    }

    /**
     * Returns a fixed tag, not slotId.
     */
    @Override
    public String getPosId() {
        return AdConstants3.BACKUP_TAG;
    }

    /**
     * Changes the backup flag that the next onDismiss uses for both the code choice and start
     * versus restart.
     */
    @Override
    public void setAutoPlay(boolean b) {
        this.backup = b;
    }

    @Override
    public void setCallback(StateCallback callback) {

    }

    @Override
    public void start() {

    }

    @Override
    public void refreshState() {

    }

    @Override
    public void restart() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void release() {

    }

    @Override
    public void setRefreshing(boolean b) {

    }
}

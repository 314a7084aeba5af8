package com.jallalor.jizhang.mymoney;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Picks a follow-up ad code from stored config and hands it to the creator for adType. The
 * lifecycle methods other than start and setBackup do nothing here.
 */
public class AdLoaderTask extends AdConstants
        implements StateCallback, AdInstance {
    public ViewGroup containerView;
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

    @Override
    public void start() {
        // A null ad and any exception both report error 100001 to the listener.
        try {
            AdInstance ad = createAd();
            if (null == ad) {
                AdUtils2.notifyAdError(this.listener,
                        100001, AdSdkConstants.MSG_BACKUP_AD);
            } else {
                // backup chooses loadBackup over load on the created ad.
                if (this.backup) {
                    ad.loadBackup();
                } else {
                    ad.load();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils2.notifyAdError(this.listener,
                    100001, AdSdkConstants.MSG_BACKUP_AD);
        }
    }

    public AdInstance createAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            return null;
        }
        Activity activity = this.activity;
        boolean backup = this.backup;
        String adCode = "";
        // The config code splits into an ordered list. The backup path takes the entry right after
        // slotId. With list [A, B, C], slot B gives C, while slot C or a missing slot gives no
        // code.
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
                        // A single-entry list never yields a code.
                        if (len == 1) {
                            slotId.equals(codes[0]);
                        } else {
                            int index = FileUtils.indexOfString(slotId, codes);
                            if (index >= 0
                                    && (index + 1) <= (len - 1)) {
                                adCode = codes[index + 1];
                            }
                        }
                    }
                } catch (Exception e) {
                    // A config read failure leaves adCode empty, so null is returned.
                    e.printStackTrace();
                }
            }
        } else {
            String adUnitId = this.adUnitId;
            String slotId = this.slotId;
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
                            // The normal path takes the first entry after slotId that is not in
                            // EXCLUDED_CODES. With [A, B, C], slot A and B excluded, the result is
                            // C. An empty or absent exclusion list just takes the next entry.
                            if (index >= 0
                                    && (index + 1) <= (len - 1)) {
                                // 跳过被排除的代码, 取其后第一个可用的
                                String candidate = "";
                                for (int i = index + 1; i < len; i++) {
                                    candidate = codes[i];
                                    if (AdUtils2.isEmptyArray(intAdCodes)
                                            || !FileUtils.containsString(candidate, intAdCodes)) {
                                        break;
                                    }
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

        // No usable code means no ad and no creator lookup.
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        // Each adType has its own creator. Unlisted types such as 5 return null.
        AdTypeCreator adCreator = null;
        if (1 == this.adType) {
            adCreator = new AdTypeOneCreator();
        } else if (2 == this.adType) {
            adCreator = new NativeAdFactory2();
        } else if (3 == this.adType) {
            adCreator = new AdTypeThreeCreator();
        } else if (4 == this.adType) {
            adCreator = new AdViewFactory3();
        } else if (7 == this.adType) {
            adCreator = new AdViewFactory5();
        } else if (8 == this.adType) {
            adCreator = new AdFactory2();
        } else if (9 == this.adType) {
            adCreator = new AdSdkProvider();
        } else if (10 == this.adType) {
            adCreator = new AdFactory3();
        } else if (16 == this.adType) {
            adCreator = new AdTypeSixteenCreator();
        } else if (6 == this.adType) {
            adCreator = new AdViewProvider();
        }
        if (null == adCreator) {
            return null;
        }
        // The chosen adCode is passed in the creator's slotId position, with adUnitId as the
        // placement id.
        return adCreator.createAdView(this.adUnitId, adCode, this.activity,
                this.containerView, this.listener);
    }

    @Override
    public String getTag() {
        // The same tag is returned whether or not backup is set.
        return AdConstants3.BACKUP_TAG;
    }

    @Override
    public void setBackup(boolean b) {
        this.backup = b;
    }

    @Override
    public void setStateCallback(StateCallback callback) {

    }

    @Override
    public void loadBackup() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void load() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {

    }

    @Override
    public void setFlag(boolean b) {

    }
}

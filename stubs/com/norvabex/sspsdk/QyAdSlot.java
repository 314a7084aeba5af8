/*
 * Stand-in for the QY ssp SDK's request description (com.norvabex.sspsdk.QyAdSlot), not in the tree: the three
 * builders the app's code starts from (splash, banner, reward) keep what they are given; the getters the SDK code in
 * the tree calls read it back, with defaults for what no builder sets.
 */
package com.norvabex.sspsdk;

public class QyAdSlot {
    private int adType;
    private String codeId;
    private int timeOut;
    private boolean supportPreRequest;
    private QyBannerStyle qyBannerStyle;
    private int videoAdOrientation;
    private QyVideoPlayOption qyVideoPlayOption = QyVideoPlayOption.WIFI;
    private boolean mute = true;
    private int adCount = 1;
    private int adDuration;
    private long channelId = Long.MIN_VALUE;

    public static Builder newQySplashAdSlot() {
        return new Builder(3);
    }

    public static Builder newQyBannerAdSlot() {
        return new Builder(2);
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder(0);
    }

    public static class Builder {
        private final QyAdSlot slot = new QyAdSlot();

        Builder(int adType) {
            slot.adType = adType;
        }

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder timeout(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        public Builder supportPreRequest(boolean support) {
            slot.supportPreRequest = support;
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            slot.qyBannerStyle = style;
            return this;
        }

        public Builder rewardVideoAdOrientation(int orientation) {
            slot.videoAdOrientation = orientation;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }

    public int getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isSupportPreRequest() {
        return supportPreRequest;
    }

    public QyBannerStyle getQyBannerStyle() {
        return qyBannerStyle;
    }

    public int getVideoAdOrientation() {
        return videoAdOrientation;
    }

    public QyVideoPlayOption getQyVideoPlayOption() {
        return qyVideoPlayOption;
    }

    public boolean isMute() {
        return mute;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getMediaExtra() {
        return null;
    }

    public String getSei() {
        return null;
    }

    public String getVideoId() {
        return null;
    }

    public String getAlbumId() {
        return null;
    }

    public String getVideoEventId() {
        return null;
    }

    public int getSplashLogo() {
        return 0;
    }

    public int getSplashLogoDark() {
        return 0;
    }

    public boolean isAutoDownloadInLandingPage() {
        return false;
    }

    public boolean isSupportDeepLink() {
        return false;
    }

    public boolean isSupportNegativeFeedback() {
        return false;
    }
}

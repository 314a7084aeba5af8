package com.jallalor.jizhang.mymoney;

/**
 * The load state of one reward ad source: its stage and the platform code id it loads.
 */
public class AdTracker {
    public String stage = "";
    public String adId = "";

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}

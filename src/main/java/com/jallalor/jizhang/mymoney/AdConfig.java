package com.jallalor.jizhang.mymoney;

/**
 * One ad source of an ad unit's config, as AdUtils2.parseAdConfig reads it: its code, slot, the
 * code id to load (title), its weight in the pick (openWay) and its limits: shows (count) and
 * clicks (retries) a day, minutes between shows (interval), the load timeout (timeout, ms).
 * AdRequestFactory stores them where AdUtils2.shouldShowAd and AdConfigReader read them. index and
 * sourceId are set by AdLoader2 when it picks among the sources.
 */
public class AdConfig {
    public String code;
    public String slotId;
    public String title;
    public int weight;
    public int height;
    public int count;
    public int interval;
    public long timeout;
    public boolean enabled;
    public boolean tracking;
    public long expireMillis;
    public int retries;
    public String extra;
    public int index = -1;
    public String sourceId;

    public AdConfig(String code, String slotId, String title, int openWay, int apiSite, int maxShow, int maxClick,
                    int interval, boolean loop, boolean falseStrategy, long awardCycle, int component, String scoreOpen) {
        this.code = code;
        this.slotId = slotId;
        this.title = title;
        this.weight = openWay;
        this.height = apiSite;
        this.count = maxShow;
        this.retries = maxClick;
        this.interval = interval;
        this.enabled = loop;
        this.tracking = falseStrategy;
        this.timeout = awardCycle;
        this.expireMillis = component;
        this.extra = scoreOpen;
    }

    public AdConfig(String code, String title, int openWay, int apiSite, int maxShow, int maxClick, int interval,
                    boolean loop, boolean falseStrategy, long awardCycle, int component, String scoreOpen) {
        this(code, "", title, openWay, apiSite, maxShow, maxClick, interval, loop, falseStrategy, awardCycle, component, scoreOpen);
    }
}

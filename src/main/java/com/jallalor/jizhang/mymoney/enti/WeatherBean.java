package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One forecast day: ymd "yyyy-MM-dd", week (may be empty; the adapter then derives it from ymd),
 * the weather type text and the high and low temperature texts.
 */
public class WeatherBean implements Serializable {
    public static final long serialVersionUID = 26L;

    public String ymd;
    public String week;
    public String type;
    public String high;
    public String low;

    public String getYmd() {
        return ymd;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getType() {
        return type;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    /**
     * The same fields WeatherAdapter needs to show a day.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(ymd) && !TextUtils.isEmpty(type)
                && !TextUtils.isEmpty(high) && !TextUtils.isEmpty(low);
    }
}

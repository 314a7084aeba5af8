/*
 * Bundles a CityInfo and a Weather object into one serializable response holder with getters,
 * setters and two constructors.
 */
package com.jallalor.jizhang.mymoney.enti;

import java.io.Serializable;

/**
 * Java serialization of this object succeeds only if its non-null cityInfo and weather values are
 * themselves serializable.
 */
public class WeatherResBean implements Serializable{
    public static final long serialVersionUID = 24L; //序列化模块全局ID
    public CityInfo cityInfo;
    public Weather weather;

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    public Weather getWeather() {
        return weather;
    }

    public WeatherResBean() {
    }

    public WeatherResBean(CityInfo cityInfo, Weather weather) {
        this.cityInfo = cityInfo;
        this.weather = weather;
    }
}

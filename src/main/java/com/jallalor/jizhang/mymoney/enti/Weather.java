package com.jallalor.jizhang.mymoney.enti;

import java.io.Serializable;
import java.util.List;

/**
 * The weather part of WeatherResBean: the current temperature text and the daily forecast, today
 * first.
 */
public class Weather implements Serializable {
    public static final long serialVersionUID = 25L;

    public String temperature;
    public List<WeatherBean> forecast;

    public String getTemperature() {
        return temperature;
    }

    public List<WeatherBean> getForecast() {
        return forecast;
    }
}

/*
 * Turns a weather API response into a WeatherResBean for a ResultCallback4. onResponse extracts
 * the data object and parses it with Gson. The result is accepted only when the bean, its city
 * info and its weather are present and the first forecast entry is non-null and valid; success
 * passes the whole bean on. A rejected response reports onFailure with the request's errorMessage,
 * or with the response message when no data object is found. A parse exception goes to
 * callback.onError instead.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.CityInfo;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;
import com.jallalor.jizhang.mymoney.enti.Weather;
import com.jallalor.jizhang.mymoney.enti.WeatherBean;
import com.jallalor.jizhang.mymoney.enti.WeatherResBean;

import java.util.List;

public class WeatherCallback implements ResponseListener {

    public final AddressRepository2 request;

    public final ResultCallback4 callback;

    public WeatherCallback(AddressRepository2 request, ResultCallback4 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        AddressRepository2 request = this.request;
        ResultCallback4 callback = this.callback;

        JsonObject jo = UiHelper.extractData(
                request.context, bean);
        if (jo == null) {
            if (callback != null) {
                // The response's own message is used here, since there is no parsed data to judge.
                callback.onFailure(new String[]{bean.getMessage()});
            }
            return;
        }

        Gson gson = new Gson();
        try {
            // 从json串生成obj
            WeatherResBean wrb = gson.fromJson(jo, new WeatherResTypeToken(request).getType());

            // 参数检查
            if (wrb == null) {
                if (callback != null) {
                    callback.onFailure(new String[]{request.errorMessage});
                }
                return;
            }

            CityInfo cityInfo = wrb.getCityInfo();
            Weather weather = wrb.getWeather();
            if (cityInfo == null || weather == null) {
                if (callback != null) {
                    callback.onFailure(new String[]{request.errorMessage});
                }
                return;
            }
            List<WeatherBean> forecast = weather.getForecast();
            if (CollectionUtil.isEmptyCollection(forecast)) {
                if (callback != null) {
                    callback.onFailure(new String[]{request.errorMessage});
                }
                return;
            }
            // Only the first forecast entry is checked; later entries pass through unchecked.
            WeatherBean wbean = forecast.get(0);
            if (wbean == null || !wbean.isValid()) {
                if (callback != null) {
                    callback.onFailure(new String[]{request.errorMessage});
                }
                return;
            }

            // 获取成功
            if (callback != null) {
                callback.onSuccess(wrb, new Object[0]);
            }
        } catch (Exception e) {
            // Unlike the checks above, an exception reaches callback.onError rather than
            // onFailure.
            e.printStackTrace();

            if (callback != null) {
                callback.onError(e);
            }
        }

    }

    @Override
    public void onFailure(String s, String s1, Exception e) {
        ResultCallback4 callback = this.callback;
        // Prefers the second argument and falls back to the first when it is empty. For example,
        // ("x", "") yields "x" and ("x", "busy") yields "busy".
        String errorMsg = TextUtils.isEmpty(s1) ? s : s1;
        if (callback != null) {
            callback.onFailure(new String[]{errorMsg});
        }
    }

    @Override
    public void onComplete() {
        ResultCallback4 callback = this.callback;
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(Exception e) {
        // Errors raised inside this listener go to ErrorHandler2 together with the listener
        // itself, not to callback.
        ErrorHandler2.dispatchError(this, e);
    }
}

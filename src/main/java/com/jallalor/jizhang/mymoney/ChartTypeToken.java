package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.ChartResBean;

/**
 * Subclassing TypeToken captures ChartResBean as a runtime Type that Gson can use.
 */
public class ChartTypeToken extends TypeToken<ChartResBean> {
    public ChartTypeToken(BillQueryPresenter presenter) {}
}

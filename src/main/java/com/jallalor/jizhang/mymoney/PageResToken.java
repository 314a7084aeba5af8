package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.BillListResBean;

/**
 * Gson type of a month page of bills.
 */
public class PageResToken extends TypeToken<BillListResBean> {
    public PageResToken(BillListPresenter presenter) {
    }
}

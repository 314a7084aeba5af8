package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.List;

/**
 * Gson type of the bill rows of a month page.
 */
public class PageBillListToken extends TypeToken<List<BillBean>> {
    public PageBillListToken(BillListPresenter presenter) {
    }
}

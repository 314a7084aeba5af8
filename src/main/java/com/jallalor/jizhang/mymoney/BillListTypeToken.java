/*
 * Captures List<BillBean> as a Gson type token; the presenter argument is accepted but not stored.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.List;

public class BillListTypeToken extends TypeToken<List<BillBean>> {

    public BillListTypeToken(final BillListPresenter billListPresenter) {
    }

}

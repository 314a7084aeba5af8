/*
 * Gson type token for List<BillBean>; as a subclass it keeps the generic list type available at
 * runtime.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.BillBean;

import java.util.List;

public class BillBeanListToken extends TypeToken<List<BillBean>> {

    public BillBeanListToken(BillListPresenter ignored) {
    }

}

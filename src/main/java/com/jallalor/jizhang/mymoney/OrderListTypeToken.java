/*
 * Gson TypeToken that captures the generic type List<OrderLisResBean> so JSON arrays can be parsed
 * into it.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.OrderLisResBean;

import java.util.List;

public class OrderListTypeToken extends TypeToken<List<OrderLisResBean>> {
    public OrderListTypeToken(CommodityService helper) {}
}

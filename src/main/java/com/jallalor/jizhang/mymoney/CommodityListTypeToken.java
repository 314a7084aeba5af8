/*
 * Gson type token that keeps the List<CommodityBean> element type for parsing; the service
 * argument is ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;

import java.util.List;

public class CommodityListTypeToken extends TypeToken<List<CommodityBean>> {

    public CommodityListTypeToken(CommodityService commodityService) {
    }
}

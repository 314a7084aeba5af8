/*
 * Captures CommodityBean as a Gson type token; the constructor ignores its CommodityService
 * argument.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;

public class CommodityBeanTypeToken extends TypeToken<CommodityBean> {
    public CommodityBeanTypeToken(CommodityService listHttpRequest2) {
    }
}

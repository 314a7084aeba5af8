/*
 * Gson type token that keeps RedeemResBean's type for deserialization. The CommodityService
 * argument is ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.RedeemResBean;

public class RedeemResTypeToken extends TypeToken<RedeemResBean> {

    public RedeemResTypeToken(CommodityService commodityService) {
    }
}

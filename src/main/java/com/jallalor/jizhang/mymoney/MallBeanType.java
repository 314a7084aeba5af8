package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.MallBean;

/**
 * Keeps MallBean as the type Gson reads; the argument is ignored.
 */
public class MallBeanType extends TypeToken<MallBean> {
    public MallBeanType(CommodityService service) {
    }
}

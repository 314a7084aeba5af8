/*
 * Gson type token for a List of MallBean; the constructor argument is ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.MallBean;

import java.util.List;

public class MallBeanListType extends TypeToken<List<MallBean>> {

    public MallBeanListType(CommodityService service) {
    }

}

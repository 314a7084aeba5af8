package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.PointsResBean;

import java.util.List;

/**
 * Subclassing captures List<PointsResBean> (the points records under KEY_LIST) for Gson. The
 * constructor argument is not kept.
 */
public class PointsListTypeToken extends TypeToken<List<PointsResBean>> {
    public PointsListTypeToken(AccountManager owner) {
    }
}

/*
 * A Gson TypeToken for AchieveBean; the repository argument is ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.AchieveBean;

public class AchieveBeanType extends TypeToken<AchieveBean> {

    public AchieveBeanType(BillDataRepository billDataRepository) {
    }
}

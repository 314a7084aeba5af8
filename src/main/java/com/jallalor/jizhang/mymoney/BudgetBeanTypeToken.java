/*
 * Gson TypeToken that captures BudgetBean so JSON can be parsed into that type.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.BudgetBean;

public class BudgetBeanTypeToken extends TypeToken<BudgetBean> {

    public BudgetBeanTypeToken(DataController controller) {
        super();
    }
}

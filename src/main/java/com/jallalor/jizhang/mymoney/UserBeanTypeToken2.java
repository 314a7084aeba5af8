/*
 * Gson TypeToken fixing UserBean as the target type; the presenter argument is ignored.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.UserBean;

public class UserBeanTypeToken2 extends TypeToken<UserBean> {
    public UserBeanTypeToken2(UserInfoPresenter presenter) {
    }
}

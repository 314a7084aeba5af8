/*
 * Gson type token capturing UserBean, so Gson can read the type at runtime.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.UserBean;

public class UserBeanTypeToken extends TypeToken<UserBean> {
    public UserBeanTypeToken(AccountManager accountManager) {}
}

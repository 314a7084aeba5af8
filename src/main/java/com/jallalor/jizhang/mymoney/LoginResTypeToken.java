/*
 * Captures LoginResBean as a Gson TypeToken type, so Gson can deserialize into that bean.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.LoginResBean;

public class LoginResTypeToken extends TypeToken<LoginResBean> {
    public LoginResTypeToken(AccountManager accountManager) {
    }
}

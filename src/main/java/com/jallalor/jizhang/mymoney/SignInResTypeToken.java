/*
 * Gson TypeToken capturing SignInResBean; the constructor ignores its adapter argument.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.SignInResBean;

public class SignInResTypeToken extends TypeToken<SignInResBean> {
    public SignInResTypeToken(ListAdapter adapter) {
    }
}

/*
 * Gson TypeToken subclass that fixes SignInStateResBean as the captured type for parsing.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.SignInStateResBean;

public class SignInStateTypeToken extends TypeToken<SignInStateResBean> {

    public SignInStateTypeToken(ListAdapter adapter) {
        super();
    }

}

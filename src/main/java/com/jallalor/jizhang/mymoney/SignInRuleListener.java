/*
 * Parses the rule response's data into a SignInRuleBean with a new Gson. It passes false as a
 * third argument to DataResponseListener, while the other sign-in listeners use the two-argument
 * constructor.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.SignInRuleBean;

/**
 * Reads the sign-in rules (PATH_SIGN_IN_RULE) for SignInActivity.
 */
public class SignInRuleListener extends DataResponseListener<ListAdapter> {
    public SignInRuleListener(ListAdapter repository, ResultCallback4 callback) {
        super(repository, callback, false);
    }

    @Override
    protected Object parse(JsonObject data) {
        return new Gson().fromJson(data, SignInRuleBean.class);
    }
}

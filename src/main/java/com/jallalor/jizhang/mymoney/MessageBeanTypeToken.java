/*
 * Gson TypeToken subclass that captures MessageBean as the target type; the constructor stores
 * nothing from its argument.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.MessageBean;

public class MessageBeanTypeToken extends TypeToken<MessageBean> {
    public MessageBeanTypeToken(AccountManager accountManager){}
}

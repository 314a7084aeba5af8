/*
 * Captures the type List<MessageBean> for Gson deserialization; the constructor ignores its
 * AccountManager argument.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.MessageBean;

import java.util.List;

/**
 * 消息列表泛型类型捕获
 */
public class MessageListTypeToken extends TypeToken<List<MessageBean>> {
    public MessageListTypeToken(AccountManager m) { super(); }
}

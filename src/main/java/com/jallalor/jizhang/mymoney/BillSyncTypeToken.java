/*
 * Gson type token for BillSyncBean. The constructor ignores its owner argument, and the type comes
 * from the generic superclass.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.BillSyncBean;

/**
 * {@code BillSyncBean} 的 Gson 类型凭证，用于在反序列化时保留泛型类型信息。
 */
public class BillSyncTypeToken extends TypeToken<BillSyncBean> {

    public BillSyncTypeToken(BillApiImpl owner) {
    }
}

/*
 * Gson TypeToken that keeps the generic type List of SyncResBean, so that such a list can be
 * deserialized.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.SyncResBean;

import java.util.List;

public final class SyncResBeanListToken extends TypeToken<List<SyncResBean>> {
}

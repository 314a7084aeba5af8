/*
 * Gson TypeToken subclass whose getType() yields OfflineBean for deserialization.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.OfflineBean;

public final class OfflineTypeToken extends TypeToken<OfflineBean> {
}

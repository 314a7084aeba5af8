/*
 * Gson TypeToken subclass that captures the CommonBillBean type for deserialization.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.CommonBillBean;

public final class CommonBillTypeToken extends TypeToken<CommonBillBean> {}

/*
 * Captures the generic type List<CategoryBean> as a Gson type token, for parsing JSON into a typed
 * list.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;

import java.util.List;

public final class CategoryListTypeToken extends TypeToken<List<CategoryBean>> {
}

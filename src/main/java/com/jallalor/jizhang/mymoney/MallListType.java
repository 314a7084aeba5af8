package com.jallalor.jizhang.mymoney;

import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.MallBean;

import java.util.List;

/**
 * Gson TypeToken that captures List<MallBean>; the loader argument is not used.
 */
public class MallListType extends TypeToken<List<MallBean>> {

	public MallListType(MallGoodsLoader loader) {
	}
}

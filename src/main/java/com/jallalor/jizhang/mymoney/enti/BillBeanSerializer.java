/*
 * Turns a BillBean into a flat JSON object whose keys come from Constants. As a Gson
 * JsonSerializer, it replaces reflection-based output for BillBean, so the SerializedName names on
 * the bean do not apply here. It writes 18 properties and leaves out iconId, day, dYear, wMonth,
 * leId, cTime, rid, dayOfWeekStr, showMemo and taskPoints.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.Constants;

import java.lang.reflect.Type;

/**
 * 将bean对象转换成json
 */
public class BillBeanSerializer implements JsonSerializer<BillBean> {
	public BillBeanSerializer() {
	}

	@Override
	public JsonElement serialize(BillBean src, Type typeOfSrc,
			JsonSerializationContext context) {
		JsonObject result = new JsonObject();
		// addProperty with a null String stores JSON null, so a bill without an id still gets the
		// key.
		result.addProperty(Constants.KEY_ID, src.getId());
		result.addProperty(Constants.KEY_USER_ID, src.getUserId());
		result.addProperty(Constants.KEY_CATEGORY_ID, src.getCategoryId());
		result.addProperty(Constants.KEY_TYPE, src.getType());
		result.addProperty(Constants.KEY_AMOUNT, src.getAmount());
		result.addProperty(Constants.KEY_MEMO, src.getMemo());
		result.addProperty(Constants.KEY_BILL_DATE, src.getBillDate());
		result.addProperty(Constants.KEY_BILL_YEAR, src.getBillYear());
		result.addProperty(Constants.KEY_BILL_MONTH, src.getBillMonth());
		result.addProperty(Constants.KEY_DAY_OF_WEEK, src.getDayOfWeek());
		result.addProperty(Constants.KEY_WEEK_OF_YEAR, src.getWeekOfYear());
		result.addProperty(Constants.KEY_SOURCE, src.getSource());

		result.addProperty(Constants.KEY_LOCAL_ID, src.getLid());
		result.addProperty(Constants.KEY_STATUS, src.getDel());
		// The update time comes from BillTypeUtils.getUpdateTime rather than directly from
		// getuTime.
		result.addProperty(Constants.KEY_UPDATE_TIME, BillTypeUtils.getUpdateTime(src));
		result.addProperty(Constants.KEY_LOCAL_CID, src.getLocalCid());
		result.addProperty(Constants.KEY_IS_CUSTOM, src.isCustom());
		result.addProperty(Constants.KEY_CATEGORY_NAME, src.getR1());
		return result;
	}
}

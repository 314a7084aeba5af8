/*
 * Gson serializer that turns a CommodityBean into a flat JSON object of nine properties: id,
 * title, type, main image, points, price, inventory, sales and sort, each keyed by a Constants
 * name. It reads values only through getters and takes effect only where it is registered with
 * Gson.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jallalor.jizhang.mymoney.Constants;

import java.lang.reflect.Type;

public class CommBeanSerializer implements JsonSerializer<CommodityBean> {

	@Override
	public JsonElement serialize(CommodityBean src, Type typeOfSrc,
			JsonSerializationContext context) {
		JsonObject object = new JsonObject();
		object.addProperty(Constants.ID, src.getId());
		object.addProperty(Constants.TITLE, src.getTitle());
		object.addProperty(Constants.TYPE, src.getType());
		object.addProperty(Constants.MAIN_IMG, src.getMainImg());
		object.addProperty(Constants.POINTS, src.getPoints());
		object.addProperty(Constants.PRICE, src.getPrice());
		object.addProperty(Constants.INVENTORY, src.getInventory());
		object.addProperty(Constants.SALES, src.getSales());
		object.addProperty(Constants.SORT, src.getSort());
		return object;
	}

}

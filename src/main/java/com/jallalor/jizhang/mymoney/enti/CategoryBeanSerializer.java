/*
 * Gson serializer that writes a CategoryBean as a flat JSON object with seven properties: id,
 * type, icon id, name, delete flag, sort and lid. Keys come from Constants and BillColumns, and
 * all other fields are left out. It takes effect only where it is registered with Gson.
 */
package com.jallalor.jizhang.mymoney.enti;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jallalor.jizhang.mymoney.BillColumns;
import com.jallalor.jizhang.mymoney.Constants;

import java.lang.reflect.Type;

/**
 * 分类的自定义JSON序列化
 * */
public class CategoryBeanSerializer implements JsonSerializer<CategoryBean> {

	@Override
	public JsonElement serialize(CategoryBean src, Type typeOfSrc,
			JsonSerializationContext context) {
		JsonObject object = new JsonObject();
		
		object.addProperty(Constants.ID, src.getId());
		object.addProperty(Constants.TYPE, src.getType());
		object.addProperty(Constants.ICON_ID, src.getIconId());
		// Gson's addProperty writes a null name as JSON null.
		object.addProperty(Constants.NAME, src.getName());
		object.addProperty(BillColumns.DEL, src.isDel());
		object.addProperty(BillColumns.SORT, src.getSort());
		object.addProperty(Constants.LID, src.getLid());
		
		return object;
	}

}

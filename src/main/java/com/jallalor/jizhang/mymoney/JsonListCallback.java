package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.List;

/**
 * Maps a response whose payload is a JSON array to a list for the ResultCallback4. The callback may
 * be null.
 */
public class JsonListCallback implements ResponseListener {
	public final AddressManager context;
	public final ResultCallback4 callback;

	public JsonListCallback(AddressManager context, ResultCallback4 callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(ResponseBaseBean response) {
		final AddressManager context = this.context;
		final ResultCallback4 callback = this.callback;
		JsonObject resJson = UiHelper.extractData(context.context, response);
		// If the response cannot be parsed, ErrorHandler gets the code first. If it
		// declines, onFailure is called with no messages.
		if (resJson == null) {
			boolean isHandled = ErrorHandler.handleErrorCode(
				context.context, response.getCode(), callback);
			if (isHandled == false) {
				String[] messages = new String[0];
				if (callback != null) {
					callback.onFailure(messages);
				}
			}
			return;
		}
		JsonArray dataArray = resJson.getAsJsonArray(Constants.JSON_ARRAY_KEY);
		// An empty array is reported as success with null data, not as an error.
		if (JsonArrayUtil.isEmptyArray(dataArray)) {
			Object[] extras = new Object[0];
			if (callback != null) {
				callback.onSuccess(null, extras);
			}
			return;
		}
		Gson gson = new Gson();
		try {
			List list = gson.fromJson(
				dataArray, new ListTypeToken(context).getType());
			// A non-empty array that maps to an empty list is reported as an error.
			if (CollectionUtil.isEmptyCollection(list)) {
				String[] messages = new String[0];
				if (callback != null) {
					callback.onFailure(messages);
				}
			}
			else {
				Object[] extras = new Object[0];
				if (callback != null) {
					callback.onSuccess(list, extras);
				}
			}
		}
		catch (Exception e) {
			// Gson mapping failures go to onError, not onFailure.
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e);
			}
		}
	}

	@Override
	public void onFailure(String messageCode, String errorMessage, Exception exception) {
		final ResultCallback4 callback = this.callback;
		// errorMessage is preferred; messageCode is used when errorMessage is null or empty.
		String[] a = {!TextUtils.isEmpty(errorMessage) ? errorMessage : messageCode};
		if (callback != null) {
			callback.onFailure(a);
		}
	}
}

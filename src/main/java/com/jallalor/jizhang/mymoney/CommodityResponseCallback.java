/*
 * Turns the events of a commodity request into calls on a ResultCallback4, and skips each call
 * when that callback is null. onResponse asks UiHelper.extractData for the data object. A non-null
 * object counts as success and is reported with no payload. A null object first offers the status
 * code to the service's handleRequestWithCallback. If that declines, the failure text comes from
 * local strings, the bean's sale text or the server message. Transport failures are reduced to one
 * message, and onComplete and onError are passed straight through.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class CommodityResponseCallback implements CommodityListener {
	public final CommodityService service;
	public final ResultCallback4 callback;
	public final CommodityBean bean;

	public CommodityResponseCallback(CommodityService service,
			ResultCallback4 callback, CommodityBean bean) {
		this.service = service;
		this.callback = callback;
		this.bean = bean;
	}
	
	@Override
	public void onComplete() {
		final ResultCallback4 callback = this.callback;
		if (callback != null) {
			callback.onComplete();
		}
	}

	@Override
	public void onResponse(ResponseBaseBean response) {
		final SettingsHelper tool = this.service;
		// The sale text is read up front because code 5001 puts it into the local message whenever
		// it is non-empty.
		final String saleMessage = this.bean.getOpenSale();
		final ResultCallback4 callbackImpl = this.callback;
		String responseMessage = response.getMessage();
		JsonObject resJson = UiHelper.extractData(
			tool.context, response);
		// If parsing fails, the presenter handles the code first. Otherwise codes in
		// ViewTextUtils.ERROR_CODES get local text, and all other codes pass the server message on.
		if (resJson == null) {
			int responseStatus = response.getCode();
			boolean isStatusHandled = tool.handleRequestWithCallback(
				responseStatus, callbackImpl);
			if (isStatusHandled == false) {
				boolean isStatusValid = false;
				for (int status : ViewTextUtils.ERROR_CODES) {
					if (responseStatus == status) {
						isStatusValid = true;
						break;
					}
				}
				if (isStatusValid) {
					Resources res = tool.context.getResources();
					String errorMessage = "";
					// Example for 5001: a non-empty sale text fills the format string. With no
					// sale text, an empty server message falls back to a fixed local string, and
					// any other server message is used as is.
					if (responseStatus == 5001) {
						String messageFormat = res.getString(R.string.v6);
						if (!TextUtils.isEmpty(saleMessage)) {
							errorMessage = String.format(
								messageFormat, saleMessage);
						}
						else if (TextUtils.isEmpty(responseMessage)) {
							errorMessage = res.getString(R.string.v5);
						}
						else {
							errorMessage = responseMessage;
						}
					}
					else if (responseStatus == 5002) {
						errorMessage = res.getString(R.string.er);
					}
					else if (responseStatus == 5003) {
						errorMessage = res.getString(R.string.v7);
					}
					else if (responseStatus == 5004) {
						errorMessage = res.getString(R.string.vb);
					}
					else if (responseStatus == 5005) {
						errorMessage = res.getString(R.string.aq);
					}
					else if (responseStatus == 5006) {
						errorMessage = res.getString(R.string.vd);
					}
					// Only 5001 to 5004 get a tag. For 5005, 5006 and any other listed code the
					// tag stays empty, and a listed code outside 5001 to 5006 also leaves the
					// user-facing text empty.
					String logMessage = "";
					if (responseStatus == 5001) {
						logMessage = ErrorMessages.TAG_5001;
					}
					else if (responseStatus == 5002) {
						logMessage = ErrorMessages.TAG_5002;
					}
					else if (responseStatus == 5003) {
						logMessage = ErrorMessages.TAG_5003;
					}
					else if (responseStatus == 5004) {
						logMessage = ErrorMessages.TAG_5004;
					}
					// onFailure always gets two entries here: the user-facing text first, then the
					// tag.
					String[] messages = {errorMessage, logMessage};
					if (callbackImpl != null) {
						callbackImpl.onFailure(messages);
					}
				}
				else {
					String[] messages = {responseMessage};
					if (callbackImpl != null) {
						callbackImpl.onFailure(messages);
					}
				}
			}
		}
		else {
			// The parsed JSON only decides between success and failure; onSuccess gets null data
			// and an empty extras array.
			Object[] extras = new Object[0];
			if (callbackImpl != null) {
				callbackImpl.onSuccess(null, extras);
			}
		}
	}

	@Override
	public void onFailure(String messageCode, String errorMessage, Exception exception) {
		final ResultCallback4 callback = this.callback;
		// A non-empty error text is preferred over the message code. Either way the callback
		// receives exactly one entry, which may itself be empty or null.
		String[] a = {!TextUtils.isEmpty(errorMessage) ? errorMessage : messageCode};
		if (callback != null) {
			callback.onFailure(a);
		}
	}

	@Override
	public void onError(Exception exception) {
		// Exceptions are not forwarded to the callback here but handed to ErrorHandlerUtil
		// together with this listener.
		ErrorHandlerUtil.handleException(this, exception);
	}
}

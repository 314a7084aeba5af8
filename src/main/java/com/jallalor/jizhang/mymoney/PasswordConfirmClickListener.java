/*
 * Validates the PIN form's two entries when the confirm button is clicked, stopping at the first
 * problem with a toast. The order is: PIN empty, PIN not four digits, confirmation empty,
 * confirmation not four digits, entries differ. If both entries pass isFourDigitNumber but differ,
 * errorWrong is shown. Only matching, valid entries reach the store, sent as request type 1 with a
 * LoadCallback bound to the same form.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class PasswordConfirmClickListener implements View.OnClickListener {
	public final PinSettingsHelper form;

	public PasswordConfirmClickListener(PinSettingsHelper form) {
		this.form = form;
	}

	@Override
	public void onClick(View view) {
		PinSettingsHelper form = this.form;
		// Both entries are trimmed before checking, so surrounding spaces neither fail validation
		// nor count in the equality test.
		String pin = AppUtils.trimmedText(form.pinInput);
		if (TextUtils.isEmpty(pin)) {
			CollectionUtil.showToast(form.appContext, form.hintPin);
		} else if (!AppUtils2.isFourDigitNumber(pin)) {
			CollectionUtil.showToast(form.appContext, form.hintPin);
		} else {
			String confirm = AppUtils.trimmedText(form.confirmInput);
			if (TextUtils.isEmpty(confirm)) {
				CollectionUtil.showToast(form.appContext, form.hintConfirm);
			} else if (!AppUtils2.isFourDigitNumber(confirm)) {
				CollectionUtil.showToast(form.appContext, form.hintPin);
			} else if (!TextUtils.equals(pin, confirm)) {
				CollectionUtil.showToast(form.appContext, form.errorWrong);
			} else {
				// The cast requires form.pinStore to be an ApiRequester at runtime. Any other
				// PinStore implementation throws ClassCastException here.
				PinStore store = form.pinStore;
				LoadCallback callback = new LoadCallback(form);
				ApiRequester client = (ApiRequester)store;
				client.sendRequest(1, pin, callback);
			}
		}
	}
}

/*
 * Sends the phone and password held by the AccountManager from the settings screen: it marks the
 * presenter's resultCode, checks the credentials, then sends them through the ServerDataLoader,
 * with replies passing through BaseResponseCallback to StatusCallback.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.view.View;

public class SubmitClickListener7 implements View.OnClickListener {
    public final SettingsPresenter settingsPresenter;

    public SubmitClickListener7(SettingsPresenter settingsPresenter) {
        this.settingsPresenter = settingsPresenter;
    }

    @Override
    public void onClick(View v) {
        // Set before validation, so resultCode is 1 even when nothing is sent.
        settingsPresenter.resultCode = 1;

        MessageDataSource userSyncService = settingsPresenter.userSyncService;
        StatusCallback callback = new StatusCallback(settingsPresenter);
        // Assumes the service is an AccountManager; any other type throws before a callback runs.
        AccountManager repository = (AccountManager) userSyncService;
        // Sends only with a valid phone and a non-empty password; otherwise the repository's message
        // goes to the callback.
        if (StringUtils2.isPhoneFormat(repository.primaryValue) && !TextUtils.isEmpty(repository.secondaryValue)) {
            try {
                ServerDataLoader apiClient = repository.requestClient;
                String phone = repository.primaryValue;
                String password = repository.secondaryValue;
                BaseResponseCallback responseHandler = new BaseResponseCallback(repository, callback);
                // The URL joins a base from ApiUrlProvider.randomApiUrl() with ApiPaths.userPath;
                // phone and password go both into the JSON body and as separate arguments.
                apiClient.requestData(ApiUrlProvider.randomApiUrl() + ApiPaths.userPath,
                        UiHelper.requestJson(apiClient.appContext, phone, password).toString(),
                        phone, password, responseHandler);
            } catch (Exception e) {
                // Errors raised while building or sending reach StatusCallback.onError on the
                // click thread.
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onFailure(new String[]{repository.titleText});
        }
    }
}

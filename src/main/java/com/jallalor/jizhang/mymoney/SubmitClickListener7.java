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
        // Set before validation, so resultCode is 1 even when the request is rejected or fails.
        settingsPresenter.resultCode = 1;

        MessageDataSource userSyncService = settingsPresenter.userSyncService;
        StatusCallback callback = new StatusCallback(settingsPresenter);
        // Assumes the service is a UserSyncRepository; any other type throws before a callback
        // runs.
        UserSyncRepository repository = (UserSyncRepository) userSyncService;
        // Sends only with a valid phone and a non-empty password; otherwise the repository's error
        // message goes to the callback.
        if (StringUtils2.isPhoneFormat(repository.phone) && !TextUtils.isEmpty(repository.password)) {
            try {
                ApiClient apiClient = repository.apiClient;
                String phone = repository.phone;
                String password = repository.password;
                SyncResponseHandler responseHandler = new SyncResponseHandler(repository, callback);
                apiClient.requestData(ApiUrlProvider.randomApiUrl() + ApiPaths.userPath,
                        UiHelper.requestJson(apiClient.appContext, phone, password).toString(),
                        phone, password, responseHandler);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            callback.onErrorMessages(new String[]{repository.errorMessage});
        }
    }
}

package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * The video centre's data: the stored user (SettingsHelper's primaryValue and secondaryValue) and
 * its session state, 1 when logged in (ErrorHandler.isSuccess).
 */
public class VideoRepository extends SettingsHelper {
    public VideoApi service;
    public VideoApi apiService;
    public int status;

    public VideoRepository(Context context) {
        super(context);
        this.service = new VideoApi(this.context);
        this.apiService = this.service;
        this.status = ErrorHandler.isLoggedIn(this.settings) ? 1 : 0;
    }

    /**
     * The user a login returned.
     */
    public void saveUser(String userId, String token) {
        reload(userId, token);
        this.status = 1;
    }

    /**
     * Back to the stored user.
     */
    public void clearUser() {
        loadSettings();
        this.status = ErrorHandler.isLoggedIn(getSettings()) ? 1 : 0;
    }
}

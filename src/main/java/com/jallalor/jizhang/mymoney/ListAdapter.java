package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The sign-in data of the stored user: today's state, signing in, the month calendar and the
 * reward of a watched video. The account and token are SettingsHelper's primaryValue and
 * secondaryValue; without them no request is sent and the callback gets titleText.
 */
public class ListAdapter extends SettingsHelper implements LoaderContract {
    public SignInApi api;
    public SignInApi dataLoader;
    /**
     * Set while a sign-in request is out.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Set once the video reward of today's sign-in has been answered.
     */
    public boolean enabled;

    public ListAdapter(Context context) {
        super(context);
        this.api = new SignInApi(this.context);
        this.dataLoader = this.api;
    }

    public final boolean hasUser() {
        return StringUtils2.isPhoneFormat(primaryValue) && !TextUtils.isEmpty(secondaryValue);
    }

    /**
     * The day is not sent: the state is always today's.
     */
    public void querySignState(CalendarDay day, ResultCallback4 callback) {
        if (!hasUser()) {
            callback.onFailure(titleText);
            return;
        }
        try {
            api.querySignState(primaryValue, secondaryValue, new SignInStateListener(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * Signs in today; the day is not sent.
     */
    public void signIn(CalendarDay day, ResultCallback4 callback) {
        if (!hasUser()) {
            callback.onFailure(titleText);
            return;
        }
        requesting.set(true);
        try {
            api.signIn(primaryValue, secondaryValue, null, new SignInResponseListener(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            requesting.set(false);
            callback.onError(e);
        }
    }

    public void requestSignReward(int signId, ResultCallback4 callback) {
        if (!hasUser()) {
            callback.onFailure(titleText);
            return;
        }
        try {
            api.requestReward(primaryValue, secondaryValue, signId, new SignRewardListener(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    public boolean isRequesting() {
        return requesting.get();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Caches the KEY_PHONE and KEY_TOKEN values from PreferenceStore along with three resource
 * strings. It treats request code 3004 as handled: a state of 3 is saved through ErrorHandler for
 * the phone value and defaultText goes to the callback's onFailure. The two handlers differ only
 * in their guard and callback type. Any other code returns false without side effects.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class SettingsHelper
{
    public Context context;
    public PreferenceStore settings;
    public String primaryValue, secondaryValue;
    public String titleText, hintText, defaultText;

    public SettingsHelper(Context context)
    {
        // The application context is kept so the helper does not hold the caller's activity.
        this.context = context.getApplicationContext();
        this.settings = PreferenceStore.getInstance(this.context);
        this.primaryValue = this.settings.getString(Constants.KEY_PHONE);
        this.secondaryValue = this.settings.getString(Constants.KEY_TOKEN);
        Resources res = this.context.getResources();
        titleText = res.getString(R.string.a1q);
        hintText = res.getString(R.string.ws);
        defaultText = res.getString(R.string.p_);
    }

    /**
     * Non-empty arguments override the stored values, and a null or empty argument falls back to
     * the store.
     */
    public void reload(String primaryValue, String secondaryValue)
    {
        this.settings = getSettings();
        this.primaryValue = !TextUtils.isEmpty(primaryValue) ? primaryValue : settings.getString(Constants.KEY_PHONE);
        this.secondaryValue = !TextUtils.isEmpty(secondaryValue) ? secondaryValue : settings.getString(Constants.KEY_TOKEN);
    }

    public void loadSettings()
    {
        this.settings = getSettings();
        this.primaryValue = settings.getString(Constants.KEY_PHONE);
        this.secondaryValue = settings.getString(Constants.KEY_TOKEN);
    }

    /**
     * Fetches the store again only when the field is null, and returns null if context is also
     * null.
     */
    public PreferenceStore getSettings()
    {
        if (this.settings == null)
        {
            if (this.context != null)
            {
                this.settings = PreferenceStore.getInstance(this.context);
            }
        }
        return this.settings;
    }

    public boolean handleRequestWithCallback(int code, ResultCallback4 callback)
    {
        if (code == 3004)
        {
            if (this.context != null)
            {
                // State is saved only when the value passes isPhoneFormat. The failure callback
                // runs either way.
                if (StringUtils2.isPhoneFormat(this.primaryValue))
                {
                    ErrorHandler.saveState(this.getSettings(),
                        ErrorHandler.createPrefs(this.context, this.primaryValue), 3);
                }
            }
            String[] message = new String[]
            {
                this.defaultText
            };
            if (callback != null)
            {
                callback.onFailure(message);
            }
            return true;
        }
        return false;
    }

    public boolean handleRequestWithValue(int code, RequestCallback3 callback)
    {
        if (code == 3004)
        {
            if (this.context != null)
            {
                // This variant only needs the value to be non-empty, not phone-formatted.
                if (!TextUtils.isEmpty(this.primaryValue))
                {
                    ErrorHandler.saveState(this.getSettings(),
                        ErrorHandler.createPrefs(this.context, this.primaryValue), 3);
                }
            }
            if (callback != null)
            {
                callback.onFailure(this.defaultText);
            }
            return true;
        }
        return false;
    }
}

/*
 * On click, stores the user switch state for the saved phone number. The key is
 * Constants.NOTIFY_URL joined with the number; the value is 1 when the switch is checked and 2
 * when it is not.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class CheckedSubmitListener implements View.OnClickListener {
    public final SettingsPresenter host;

    public CheckedSubmitListener(SettingsPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String phoneNo = host.preferences.getString(Constants.KEY_PHONE);
        // Nothing is stored unless the saved phone number passes isPhoneFormat.
        if (!StringUtils2.isPhoneFormat(phoneNo)) return;
        boolean notify = host.userSwitch.isChecked();
        String url = AppUtils.concat(Constants.NOTIFY_URL, phoneNo);
        host.preferences.putInt2(url, notify ? 1 : 2, new String[]{});
    }
}

/*
 * On click, reads the host's remember checkbox and stores its checked state under
 * Constants.KEY_REMEMBER in the host's user repository.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class CheckboxClickListener implements View.OnClickListener {
    public final ActivityRef host;

    public CheckboxClickListener(ActivityRef host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        boolean remember = host.rememberCheck.isChecked();
        host.rememberCheck.setChecked(remember);
        host.userRepo.putBoolean2(Constants.KEY_REMEMBER, remember, new String[]{});
    }
}

/*
 * Closes the invite share sheet: a tap on the icon dismisses the owner's dialog and does nothing
 * else.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/** The invite share sheet's close icon. */
public class InviteCloseClickListener implements View.OnClickListener {
    public final ShareClipboardPresenter owner;

    public InviteCloseClickListener(ShareClipboardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}

/*
 * Shares the invite text as plain text only with the app of WECHAT_PACKAGE. If that app cannot
 * take it, a toast appears.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

/** The invite share sheet's WeChat option: the invite text sent to WeChat, when it is installed. */
public class InviteWechatClickListener implements View.OnClickListener {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public final ShareClipboardPresenter owner;

    public InviteWechatClickListener(ShareClipboardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = InviteMoreClickListener.shareIntent(owner.content).setPackage(WECHAT_PACKAGE);
        // resolveActivity returns null when no activity of that package handles the send intent;
        // the sheet then stays open.
        if (intent.resolveActivity(owner.context.getPackageManager()) == null) {
            CollectionUtil.showToast(owner.context, owner.context.getString(R.string.invite_no_wechat));
            return;
        }
        // The sheet is dismissed only after the share activity starts.
        owner.dialog.startActivity(intent);
        owner.dialog.dismiss();
    }
}

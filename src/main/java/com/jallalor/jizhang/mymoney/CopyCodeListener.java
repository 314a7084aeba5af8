/*
 * Copies the banner presenter's invite code to the system clipboard and confirms with the
 * presenter's copiedText toast.
 */
package com.jallalor.jizhang.mymoney;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/** A tap on the invite code copies it to the clipboard. */
public class CopyCodeListener implements View.OnClickListener {
    public final BannerPresenter owner;

    public CopyCodeListener(BannerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With a null or empty code, the tap does nothing, so no empty clip or toast appears.
        if (TextUtils.isEmpty(owner.inviteCode)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) owner.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // KEY_INVITE_CODE is only the clip's label; the text that gets pasted is the code itself.
        clipboard.setPrimaryClip(ClipData.newPlainText(Constants.KEY_INVITE_CODE, owner.inviteCode));
        CollectionUtil.showToast(owner.appContext, owner.copiedText);
    }
}

package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

/** The invite share sheet's more option: the invite text through the system share chooser. */
public class InviteMoreClickListener implements View.OnClickListener {
    public final ShareClipboardPresenter owner;

    public InviteMoreClickListener(ShareClipboardPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.startActivity(Intent.createChooser(shareIntent(owner.content), null));
        owner.dialog.dismiss();
    }

    /** A plain-text ACTION_SEND of text. */
    public static Intent shareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}

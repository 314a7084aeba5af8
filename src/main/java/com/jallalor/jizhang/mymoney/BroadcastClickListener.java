package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

public class BroadcastClickListener implements View.OnClickListener {

    public final PropListPresenter owner;

    public BroadcastClickListener(PropListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BroadcastHelper storage = owner.storage;
        // Limiting the intent to this app's package keeps the broadcast inside the app. The page
        // closes after sending.
        Intent intent = new Intent(Constants.BROADCAST_ACTION);
        intent.setPackage(storage.context.getPackageName());
        storage.broadcastManager.sendBroadcast(intent);
        owner.dialogs.finishDelayed();
    }
}

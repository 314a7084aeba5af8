package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The copy action of the order detail screen: puts the order number on the clipboard.
 */
public class OrderCopyClickListener implements View.OnClickListener {
    public final OrderDetailView owner;

    public OrderCopyClickListener(OrderDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.clipboardManager != null) {
            ClipboardUtils.copyTextWith(owner.clipboardManager, owner.ordersIdText.getText().toString());
        }
    }
}

package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClickDispatchListener implements View.OnClickListener {
    public final ClickOwner owner;
    public ClickDispatchListener(ClickOwner owner) { this.owner = owner; }
    /**
     * Every click, from any view, is reported to the owner as ITEM_CLICK.
     */
    @Override public void onClick(View v) { ClickOwner.notifyClick(owner, ClickEvents.ITEM_CLICK); }
}

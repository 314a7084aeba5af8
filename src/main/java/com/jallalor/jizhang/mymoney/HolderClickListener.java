package com.jallalor.jizhang.mymoney;

import android.view.View;

public class HolderClickListener implements View.OnClickListener {

    public final GesturePresenter holder;

    public HolderClickListener(GesturePresenter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Confirms with the current value before dismissing the popup, so onConfirm runs while the
        // popup is still showing.
        holder.onConfirm(holder.current.get());
        holder.popup.dismiss();
    }
}

package com.jallalor.jizhang.mymoney;

import android.view.View;

public class HolderClickListener implements View.OnClickListener {

    public final GesturePresenter holder;

    public HolderClickListener(GesturePresenter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Hands back the current state, then closes the page, as the back key does.
        holder.finishWithState(holder.resultState.get());
        holder.finisher.finishDelayed();
    }
}

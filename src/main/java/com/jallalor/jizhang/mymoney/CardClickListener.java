/*
 * Toggles the service content view held by the mine tab's presenter each time the card is tapped.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The customer service card: shows or hides its details.
 */
public class CardClickListener implements View.OnClickListener {
    public final MineFragmentPresenter owner;

    public CardClickListener(MineFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The current visibility is read from the view on each tap, so no toggle state is kept
        // here.
        if (SystemUtils.isViewVisible(owner.serviceContent)) {
            SystemUtils.makeGone(owner.serviceContent);
        } else {
            SystemUtils.makeVisible(owner.serviceContent);
        }
    }
}

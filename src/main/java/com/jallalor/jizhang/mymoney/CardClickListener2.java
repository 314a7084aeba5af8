/*
 * Routes a click to DetailActivity.onCardClick with the activity and the card data and position it
 * holds when the click happens.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class CardClickListener2 implements View.OnClickListener {
    public final DetailActivity owner;

    public CardClickListener2(DetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View p1) {
        DetailActivity view = this.owner;
        DetailActivity.onCardClick(view, view.cardData, view.cardPosition);
    }
}

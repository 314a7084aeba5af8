package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The ranking screen's back area: leaves like the back key, so the caller gets the reload flag.
 */
public class RankingHeaderClickListener implements View.OnClickListener {
    public final RankingBillPresenter presenter;

    public RankingHeaderClickListener(RankingBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.activity.onBackPressed();
    }
}

package com.jallalor.jizhang.mymoney;

import android.view.View;

public class DetailClickListener2 implements View.OnClickListener {
    public final DetailView detailView;

    public DetailClickListener2(DetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        // Each click shows the fixed ErrorMessages.detailMessage on the detail view.
        DetailView.showMessage(this.detailView, ErrorMessages.detailMessage);
    }
}

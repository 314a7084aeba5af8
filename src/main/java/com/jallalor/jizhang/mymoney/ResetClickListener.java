package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final BannerPresenter presenter;

    public ResetClickListener(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        BannerPresenter bannerPresenter = this.presenter;
        // displayIndex is reset to 1, but the hint shows firstIndex; the two are separate fields.
        bannerPresenter.displayIndex = 1;
        UiHelper.setTextWithDrawable(bannerPresenter.ctaView, bannerPresenter.iconDrawable, 0.0f);
        UiHelper.setTextSizeOnly(bannerPresenter.closeView, 0.0f);
        bannerPresenter.hintView.setText(String.valueOf(bannerPresenter.firstIndex));
    }
}

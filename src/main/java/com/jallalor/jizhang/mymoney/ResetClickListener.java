/*
 * On click, sets the presenter's displayIndex to 1, updates ctaView with iconDrawable and
 * closeView through UiHelper, each with a 0.0f argument, and writes successCount as text into
 * hintView.
 */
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
        // Tab 1 shows the success count.
        bannerPresenter.displayIndex = 1;
        UiHelper.setTextWithDrawable(bannerPresenter.ctaView, bannerPresenter.iconDrawable, 0.0f);
        UiHelper.setTextSizeOnly(bannerPresenter.closeView, 0.0f);
        bannerPresenter.hintView.setText(String.valueOf(bannerPresenter.successCount));
    }
}

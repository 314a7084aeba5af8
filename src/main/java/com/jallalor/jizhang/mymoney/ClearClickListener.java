package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {

    public final BannerPresenter owner;

    public ClearClickListener(BannerPresenter bannerPresenter) {
        owner = bannerPresenter;
    }

    @Override
    public void onClick(View view) {
        // Switches to display index 2, sets the close and CTA views to 0, and shows secondIndex as
        // text.
        owner.displayIndex = 2;
        UiHelper.setTextWithDrawable(owner.closeView,
          owner.iconDrawable, 0.0F);
        UiHelper.setTextSizeOnly(owner.ctaView, 0.0F);
        owner.hintView
          .setText(String.valueOf(owner.secondIndex));
    }

}

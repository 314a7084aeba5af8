/*
 * Click handler that switches the banner presenter to display index 2 and shows its failure count
 * in the hint view.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {

    public final BannerPresenter owner;

    public ClearClickListener(BannerPresenter bannerPresenter) {
        owner = bannerPresenter;
    }

    @Override
    public void onClick(View view) {
        // Tab 2 shows the failure count.
        owner.displayIndex = 2;
        UiHelper.setTextWithDrawable(owner.closeView,
          owner.iconDrawable, 0.0F);
        UiHelper.setTextSizeOnly(owner.ctaView, 0.0F);
        // failCount is shown as plain decimal text; for example, 3 becomes "3".
        owner.hintView
          .setText(String.valueOf(owner.failCount));
    }

}

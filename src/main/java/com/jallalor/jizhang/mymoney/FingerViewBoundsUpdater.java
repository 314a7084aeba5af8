/*
 * Runnable that copies the current left, top, right and bottom of the follow-finger image into its
 * origin fields.
 */
package com.jallalor.jizhang.mymoney;

import com.base.baseutil.widget.FollowFingerCliImageView;

public class FingerViewBoundsUpdater implements Runnable {
    public final RankingChartPresenter view;

    public FingerViewBoundsUpdater(RankingChartPresenter view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Bounds read before the view's first layout are all zero, so run this after layout to get
        // usable origins.
        FollowFingerCliImageView followView = view.followFingerImage;
        int left = followView.getLeft();
        int top = view.followFingerImage.getTop();
        int right = view.followFingerImage.getRight();
        int bottom = view.followFingerImage.getBottom();
        followView.originLeft = left;
        followView.originTop = top;
        followView.originRight = right;
        followView.originBottom = bottom;
    }
}

/*
 * On click, resets the title and subtitle icons and colors of a PointsPresenter, then shows its
 * points.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class ThemeToggleClickListener implements View.OnClickListener {
    public final PointsPresenter themeHolder;

    public ThemeToggleClickListener(PointsPresenter themeHolder) {
        this.themeHolder = themeHolder;
    }

    @Override
    public void onClick(final View view) {
        UiHelper.setDrawable(this.themeHolder.titleView, this.themeHolder.emptyIcon);
        UiHelper.setDrawable(this.themeHolder.subtitleView, null);
        this.themeHolder.titleView.setTextColor(this.themeHolder.colorNormal);
        this.themeHolder.subtitleView.setTextColor(this.themeHolder.colorAccent);
        // Cached points are reused only when loadState passes isPinType and the list is non-empty;
        // otherwise loadPoints fetches them again.
        if (BillTypeUtils.isPinType(this.themeHolder.loadState) && !CollectionUtil.isEmptyCollection(this.themeHolder.pointsList)) {
            this.themeHolder.showPoints(this.themeHolder.pointsList);
        } else {
            this.themeHolder.loadPoints();
        }
    }
}

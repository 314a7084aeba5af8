/*
 * When the popup window is dismissed, sets the presenter activity's window alpha to the
 * presenter's fullAlpha through JsonArrayUtil.setWindowAlpha.
 */
package com.jallalor.jizhang.mymoney;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final AdPopupPresenter presenter;

    public PopupDismissListener(AdPopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        JsonArrayUtil.setWindowAlpha(presenter.activity, presenter.fullAlpha);
    }
}

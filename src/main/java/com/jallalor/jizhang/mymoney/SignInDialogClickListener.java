package com.jallalor.jizhang.mymoney;

import android.view.View;

/**
 * The action of the sign-in result dialog: closes it and asks the ad layer for the reward video;
 * the presenter hears the outcome as its RewardAdListener.
 */
public class SignInDialogClickListener implements View.OnClickListener {
    public final SignInPresenter presenter;

    public SignInDialogClickListener(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(presenter.dialog);
        if (presenter.adLoader != null) {
            presenter.adLoader.destroy();
        }
        presenter.adLoader = new AdManager(presenter.activity, "n16IR16C3iHR3KY", presenter);
        presenter.loadingText.setText(presenter.loadingMessage);
        SystemUtils.makeVisible(presenter.loadingLayout);
        presenter.adLoader.loadAd();
    }
}

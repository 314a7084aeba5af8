/*
 * Stops the MineFragmentPresenter refresh indicator on every outcome; success also shows the
 * returned user.
 */
package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.enti.UserBean;

public class UserRefreshCallback implements ResultCallback4 {
    public final MineFragmentPresenter fragment;

    public UserRefreshCallback(MineFragmentPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result, Object... extraData) {
        // result is cast to UserBean; a result of any other type throws ClassCastException before
        // the indicator stops.
        UserBean user = (UserBean) result;
        fragment.updateUserInfo(user);
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onComplete() {
        // With no answer a hint is shown and the displayed user is cleared.
        CollectionUtil.showToast(fragment.context, fragment.copyHint);
        fragment.updateUserInfo((UserBean) null);
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String... errors) {
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Exception error) {
        fragment.refreshLayout.setRefreshing(false);
    }
}

/*
 * Handles a list-load result for WelfareFragmentPresenter: success merges the new items into the
 * presenter's commodity list, redraws it and sets categoryLoaded, while completion, failure or
 * error shows a toast and clears categoryLoaded.
 */
package com.jallalor.jizhang.mymoney;

import java.util.List;

public class ListLoadCallback2 implements ResultCallback4 {
    public final WelfareFragmentPresenter controller;

    public ListLoadCallback2(WelfareFragmentPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object data, Object[] ext3) {
        // data must be a List; any other type throws ClassCastException before the presenter is
        // touched.
        List list = (List) data;
        controller.commodities = ViewTextUtils.mergeLists(controller.commodities, list, false);
        WelfareFragmentPresenter.updateCommodityList(controller, controller.commodities);
        controller.categoryLoaded = true;
    }

    @Override
    public void onComplete() {
        CollectionUtil.showToast(controller.context, controller.loginRequiredText);
        controller.categoryLoaded = false;
    }

    @Override
    public void onFailure(String... errorParts) {
        // The toast text joins the presenter's title and message with any error parts passed in.
        CollectionUtil.showToast(controller.context, UiHelper.joinArgs(controller.errorTitle, controller.errorMessage, errorParts));
        controller.categoryLoaded = false;
    }

    @Override
    public void onError(Exception exception) {
        CollectionUtil.showToast(controller.context, controller.networkErrorText);
        controller.categoryLoaded = false;
    }
}

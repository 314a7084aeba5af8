/*
 * Shows the outcome of the video list request on the RewardAdController: a non-empty list fills
 * the recycler view, while an empty list, a failure, an exception or onComplete each go to
 * showError with their own text.
 */
package com.jallalor.jizhang.mymoney;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallalor.jizhang.mymoney.enti.ACenterBean;
import com.jallalor.jizhang.mymoney.gu.VideoCenterAdapter;

import java.util.List;

/**
 * Today's reward videos for the video centre: the list, or the error layout with the reason.
 */
public class VideoListCallback implements ResultCallback4 {
    public final RewardAdController controller;

    public VideoListCallback(RewardAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object result, Object... extras) {
        // Unchecked cast: a result that is not a List throws ClassCastException here.
        List<ACenterBean> list = (List<ACenterBean>) result;
        if (CollectionUtil.isEmptyCollection(list)) {
            RewardAdController.showError(controller, controller.hint);
            return;
        }
        // The error layout is hidden before the list is shown, so a list that arrives after an
        // earlier error replaces the error view.
        SystemUtils.makeGone(controller.errorLayout);
        SystemUtils.makeVisible(controller.recyclerView);
        // The adapter and its layout manager are set up only on the first non-empty list; later
        // lists go through setData, so the recycler view keeps one adapter.
        if (controller.adapter == null) {
            controller.adapter = new VideoCenterAdapter(controller.appContext, list, controller);
            controller.recyclerView.setLayoutManager(new LinearLayoutManager(controller.activity));
            controller.recyclerView.setAdapter(controller.adapter);
        } else {
            controller.adapter.setData(list);
        }
    }

    @Override
    public void onFailure(String... messages) {
        // The reason text is built by UiHelper.joinArgs from the error text, the list title and
        // the server messages.
        RewardAdController.showError(controller,
                UiHelper.joinArgs(controller.toastOnError, controller.listTitle, messages));
    }

    @Override
    public void onError(Exception e) {
        RewardAdController.showError(controller, controller.errorPrefix + controller.toastOnError);
    }

    @Override
    public void onComplete() {
        RewardAdController.showError(controller, controller.rewardMessage);
    }
}

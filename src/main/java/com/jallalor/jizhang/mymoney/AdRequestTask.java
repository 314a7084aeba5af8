/*
 * Sends one ad request for a slot and position and routes the outcome back to the shared
 * AdController. A success response goes to AdController.handleResponse. A failure increments the
 * controller's failureCount, and only when the count reaches 1 it queues an AdRequestRetryTask on
 * AppConstants3.threadPool. An exception thrown while issuing the request is reported through
 * controller.reportError with code 10031.
 */
package com.jallalor.jizhang.mymoney;

import java.util.concurrent.atomic.AtomicInteger;

public class AdRequestTask implements Runnable {
    public final AdController controller;
    public final String adSlot;
    public final String adPosition;

    @Override
    public void run() {
        try {
            FileUtils.postAdRequestExtra(controller.context, AdConstants.requestUrl(), 901,
                    "1010.10.1", controller.appKey, controller.appName, controller.deviceInfo,
                    adSlot, adPosition, new ResultListener2() {
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            // failureCount lives on the controller, so the count is shared by
                            // every AdRequestTask built on that controller rather than kept per
                            // request.
                            if (controller.failureCount == null) {
                                controller.failureCount = new AtomicInteger(0);
                            }

                            // Example: the first failure takes the count from 0 to 1 and schedules
                            // a retry; a second failure makes it 2 and returns without scheduling.
                            controller.failureCount.addAndGet(1);
                            // Only the first failure is retried.
                            if (controller.failureCount.get() > 1) {
                                return;
                            }

                            AdRequestRetryTask retryTask = new AdRequestRetryTask(controller, adSlot, adPosition);
                            AppConstants3.threadPool.execute(retryTask);
                        }

                        @Override
                        public void onSuccess(String result) {
                            AdController.handleResponse(controller, result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            controller.reportError(10031, e.toString());
        }
    }

    public AdRequestTask(AdController controller, String adSlot, String adPosition) {
        this.controller = controller;
        this.adSlot = adSlot;
        this.adPosition = adPosition;
    }
}

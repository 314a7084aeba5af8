/*
 * Posts the ad request for the controller's app, device info, slot and position one more time. A
 * success goes to AdController.handleResponse and a failure's code and message to the controller's
 * reportError.
 */
package com.jallalor.jizhang.mymoney;

/**
 * Sends a failed ad request once more; a second failure goes to the controller as its code.
 */
public class AdRequestRetryTask implements Runnable {
    public final AdController controller;
    public final String adSlot;
    public final String adPosition;

    public AdRequestRetryTask(AdController controller, String adSlot, String adPosition) {
        this.controller = controller;
        this.adSlot = adSlot;
        this.adPosition = adPosition;
    }

    @Override
    public void run() {
        try {
            // The request carries the controller's context, appKey, appName and deviceInfo along
            // with this task's slot and position.
            FileUtils.postAdRequestExtra(controller.context, AdConstants.requestUrl(), 901,
                    "1010.10.1", controller.appKey, controller.appName, controller.deviceInfo,
                    adSlot, adPosition, new ResultListener2() {
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            controller.reportError(errorCode, errorMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            AdController.handleResponse(controller, result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A throw while starting the request is still reported to the controller, under code
            // 10031 with the exception's text.
            controller.reportError(10031, e.toString());
        }
    }
}

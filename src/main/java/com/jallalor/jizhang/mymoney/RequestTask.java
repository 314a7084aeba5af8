/*
 * Runnable that posts an ad-request report with the owner's app id, code id, token and one
 * key/value pair. Success goes to AdController.notifySuccess. A failure reply and a thrown
 * exception both end in owner.reportError with code 10031.
 */
package com.jallalor.jizhang.mymoney;

public class RequestTask implements Runnable {
    public final AdController owner;
    public final String reportKey;
    public final String reportValue;

    public RequestTask(AdController owner, String reportKey, String reportValue) {
        this.owner = owner;
        this.reportKey = reportKey;
        this.reportValue = reportValue;
    }

    @Override
    public void run() {
        try {
            FileUtils.postAdRequestExtra(
                    owner.context,
                    AdConstants3.partnerUrl(),
                    901,
                    "1010.10.1",
                    owner.appId,
                    owner.codeId,
                    owner.token,
                    reportKey,
                    reportValue,
                    new ResultListener2() {
                        @Override
                        public void onFailed(int code, String response) {
                            owner.reportError(10031, response);
                        }

                        @Override
                        public void onSuccess(String response) {
                            AdController.notifySuccess(owner, response);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous throw is reported like a failure reply, but with the exception text
            // instead of the response body.
            owner.reportError(10031, e.toString());
        }
    }
}

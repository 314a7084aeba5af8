/*
 * Runs one ad-config request for a placement and routes the outcome back to its AdController. The
 * request goes through FileUtils.postAdRequest with the controller's context and requestKey. A
 * success response goes to AdController.handleResponse; a failure's error text is mapped to a
 * numeric code before onRequestFailed. An exception while starting the request is reported as
 * 10031 with the exception's text.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

public class AdRequestRunnable implements Runnable {
    public final AdController controller;
    public final String placementId;
    public AdRequestRunnable(AdController controller, String id) {
        this.controller = controller;
        this.placementId = id;
    }
    @Override
    public void run() {
        try {
            Context ctx = controller.context;
            String id = placementId;
            String key = controller.requestKey;
            ResultListener2 callback = new ResultListener2() {
                @Override
                public void onSuccess(String response) {
                    AdController.handleResponse(controller, response);
                }

                @Override
                public void onFailed(int code, String error) {
                    AdController c = controller;
                    // The tags are checked in order, so an error containing both the connect and
                    // socket tags maps to 1112.
                    int mapped = code;
                    // map known error texts to fixed codes
                    if (error.contains(AdConstants3.CONNECT_ERROR_TAG)) {
                        mapped = 1112;
                    } else if (error.contains(AdConstants3.SOCKET_ERROR_TAG)) {
                        mapped = 1113;
                    } else if (error.contains(AdConstants3.SERVER_ERROR_TAG)) {
                        if (error.contains(AdConstants3.SERVER_EMPTY_TAG)) {
                            mapped = 600100;
                        } else if (error.contains(AdConstants3.SERVER_DENIED_TAG)) {
                            mapped = 600103;
                        } else if (error.contains(AdConstants3.SERVER_LIMIT_TAG)) {
                            mapped = 600107;
                        } else {
                            // Under the server tag with none of the three sub-tags, the text after
                            // the value marker decides the code. A tail that passes matchesRegex
                            // is parsed as the code. A non-empty tail that fails keeps the
                            // original code. An empty tail gives 600100.
                            String tail = AdUtils2.parseValueSuffix(error);
                            if (!TextUtils.isEmpty(tail)) {
                                if (FileUtils.matchesRegex(tail)) {
                                    mapped = Integer.parseInt(tail);
                                }
                            } else {
                                mapped = 600100;
                            }
                        }
                    }
                    // A code still 0 after mapping becomes 999, so the controller never receives
                    // 0.
                    if (mapped == 0) {
                        mapped = 999;
                    }
                    c.onRequestFailed(mapped, error);
                }
            };
            FileUtils.postAdRequest(ctx, id, 901, "1010.10.1", key, RequestKeys.clientSecret, 0, callback);
        } catch (Exception e) {
            e.printStackTrace();
            controller.onRequestFailed(10031, e.toString());
        }
    }
}

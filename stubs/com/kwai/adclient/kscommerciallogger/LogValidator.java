/*
 * Stand-in for the kwai commercial logger's payload check (com.kwai.adclient.kscommerciallogger.LogValidator),
 * not in the tree: CommercialLogger calls it on the payload and the extra data; a payload is valid when present.
 */
package com.kwai.adclient.kscommerciallogger;

import org.json.JSONObject;

final class LogValidator {
    private LogValidator() {
    }

    static boolean validate(JSONObject data) {
        return data != null;
    }
}

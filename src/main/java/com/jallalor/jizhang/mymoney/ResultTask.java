/*
 * Runnable that hands the owner's result callback a decrypted string. An empty query gives an
 * empty result, and any exception is reported with code 1000.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

public class ResultTask implements Runnable {
    public final AdController owner;
    public final String query;

    public ResultTask(AdController owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            // Without a callback, nothing runs and nothing is reported.
            if (owner.resultCallback == null) {
                return;
            }
            ResultCallback8 callback = owner.resultCallback;
            String result = "";
            if (!TextUtils.isEmpty(query)) {
                Singleton singleton = Singleton.Holder.INSTANCE;
                String labelKey = ResultKeys.labelKey;
                // Only a non-empty query is decrypted, using the AES key from ResultKeys.
                result = AdUtils2.decryptAes(query, ResultKeys.valueKey);
            }
            callback.onSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            owner.reportError(1000, e.toString());
        }
    }
}

/*
 * Turns a network response into calls on a ResultCallback4. A response's data object is parsed
 * with Gson into a BillSyncBean and passed to onSuccess, while missing data, an empty parse, a
 * transport failure or a thrown exception reach the callback's failure or error methods. The
 * callback may be null, so every call on it is guarded. The BillApiImpl supplies the context, the
 * response-code handling and the fallback hint text.
 */
package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.BillSyncBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

public class BillSyncCallback implements ResponseListener {
    public final BillApiImpl syncHelper;
    public final ResultCallback4 callback;

    public BillSyncCallback(BillApiImpl syncHelper, ResultCallback4 callback) {
        this.syncHelper = syncHelper;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (this.callback != null) {
            this.callback.onComplete();
        }

    }

    @Override
    public void onResponse(ResponseBaseBean baseBean) {
        BillApiImpl syncHelper = this.syncHelper;
        ResultCallback4 callback = this.callback;
        JsonObject dataElement = UiHelper.extractData(syncHelper.context, baseBean);
        if (dataElement == null) {
            // When there is no data element, the helper gets the first chance at the code. The
            // server message goes to onFailure only if the helper did not handle it.
            if (!syncHelper.handleRequestWithCallback(baseBean.getCode(), callback)) {
                String[] messages = new String[]{baseBean.getMessage()};
                if (callback != null) {
                    callback.onFailure(messages);
                }
            }

        } else {
            Gson gson = new Gson();

            try {
                BillSyncBean billSyncBean = (BillSyncBean) gson.fromJson(dataElement, new BillSyncTypeToken(syncHelper).getType());
                // A null parse result, as from a JSON null, counts as failure and reports the
                // helper's hint text instead of calling onSuccess.
                if (billSyncBean == null) {
                    String[] messages = new String[]{syncHelper.hintText};
                    if (callback != null) {
                        callback.onFailure(messages);
                    }
                    return;
                }

                // onSuccess always gets an empty extras array, not null.
                Object[] extras = new Object[0];
                if (callback != null) {
                    callback.onSuccess(billSyncBean, extras);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
            }

        }
    }

    @Override
    public void onFailure(String path, String errorCode, Exception ex) {
        ResultCallback4 callback = this.callback;
        // Transport failures reach the callback with an empty message array; the path, error code
        // and exception are dropped.
        String[] messages = new String[0];
        if (callback != null) {
            callback.onFailure(messages);
        }
    }

    @Override
    public void onError(Exception ex) {
        // Thrown errors go to ErrorHandler2 along with this listener rather than straight to the
        // callback.
        ErrorHandler2.handleException(this, ex);
    }
}

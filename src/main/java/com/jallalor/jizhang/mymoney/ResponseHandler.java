package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * Adapts a network response to ResultCallback4. The callback may be null, so every path checks it.
 */
public class ResponseHandler implements ResponseListener{
    public final AccountManager request;
    public final ResultCallback4 callback;

    public ResponseHandler(AccountManager request,ResultCallback4 callback){
        this.request = request;
        this.callback = callback;
    }
    @Override
    public void onComplete() {
        ResultCallback4 callback = this.callback;
        if (callback != null) callback.onComplete();
    }

    @Override
    public void onResponse(ResponseBaseBean responseBean) {
        AccountManager request = this.request;

        ResultCallback4 callback = this.callback;

        JsonObject jsonObject = UiHelper.extractData(request.context,responseBean);
        // A null object means the response was unusable. handleRequestWithCallback gets the first
        // chance, and onFailure with an empty array is sent only when it returns false.
        if(jsonObject == null){
            if(!request.handleRequestWithCallback(responseBean.getCode(),callback)){
                String[] errors = new String[0];
                if(callback != null) callback.onFailure(errors);
            }
        }
        else{
            // A missing POINTS makes get(...) return null, so the NullPointerException is reported
            // through onError instead of onSuccess.
            try{
                Long id = jsonObject.get(Constants.POINTS).getAsLong();
                Object[] extras = new Object[0];
                if(callback != null) callback.onSuccess(id, extras);
            }catch (Exception e){
                e.printStackTrace();
                if(callback != null) callback.onError(e);
            }
        }
    }

    @Override
    public void onFailure(String lastError, String error, Exception e) {
        ResultCallback4 callback = this.callback;
        // Prefers error and falls back to lastError when error is null or empty.
        String errorTip = TextUtils.isEmpty(error)?lastError:error;
        if(callback != null) callback.onFailure(errorTip);
    }

    @Override
    public void onError(Exception e) {
        ErrorHandler2.handleException(this,e);
    }
}

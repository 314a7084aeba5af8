/*
 * Posts a CommonBillBean to the save-bill endpoint through ServerDataLoader, and can separately
 * write the bill as hex-encrypted JSON to a file. Creating an instance immediately uploads the
 * bill it is given, and onBillLoaded uploads again. saveBill does not touch the upload path and
 * returns whether the file write succeeded.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jallalor.jizhang.mymoney.enti.CommonBillBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonBillSaver {
    public ServerDataLoader store;
    public Context context;

    public CommonBillSaver(Context context, CommonBillBean bill) {
        this.context = context;
        store = new ServerDataLoader(context);
        uploadBill(bill);
    }

    /**
     * Returns false when serialization or encryption yields nothing, no storage path is set, or
     * any step throws; otherwise it returns writeStringToFile's result.
     */
    public boolean saveBill(CommonBillBean bill) {
        boolean result = false;
        Gson gson = new Gson();

        try {
            String json = gson.toJson(bill);
            if (!CollectionUtil.isNullOrEmpty(json)) {
                String encrypted = TextUtils.isEmpty(json) ? "" :
                        AppUtils2.encryptHex(json, AdConfigKeys.AES_KEY);
                if (!CollectionUtil.isNullOrEmpty(encrypted)) {
                    String storagePath = BitmapUtils.getSettingValue();
                    if (!CollectionUtil.isNullOrEmpty(storagePath)) {
                        File directory = new File(storagePath);
                        // The directory is created only when missing, and the result of mkdirs is
                        // not checked.
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }

                        File file = new File(directory, Constants.BILL_FILE_NAME);
                        result = SystemUtils.writeStringToFile(encrypted, file);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The bill kept in the file from an earlier start is reported as well.
     */
    public void onBillLoaded(CommonBillBean bill) {
        uploadBill(bill);
    }

    public void uploadBill(CommonBillBean bill) {
        // The listener ignores every result, so server responses and a JSON error passed to
        // onError are both dropped.
        ServerDataLoader store = this.store;
        CommodityListener listener = new CommodityListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onResponse(ResponseBaseBean bean) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFailure(String code, String msg, Exception e) {

            }

        };
        // The base URL is fetched again for each upload, and SAVE_BILL_PATH is appended to it.
        String baseUrl = ApiUrlProvider.randomApiUrl();
        String endpoint = baseUrl + Constants.SAVE_BILL_PATH;

        try {
            // The default request JSON built from store.appContext is extended with the amount,
            // login, new-user and state fields and then sent as a string.
            JSONObject jsonObject = UiHelper.requestDefaultJson(store.appContext);
            jsonObject.put(Constants.KEY_AMOUNT, bill.getAmount());
            jsonObject.put(Constants.KEY_LOGIN, bill.getLogin());
            jsonObject.put(Constants.KEY_NEW_USER, bill.getNewUser());
            jsonObject.put(Constants.KEY_STATE, bill.getState());
            // The request is sent only when every put succeeds; a JSONException skips it and goes
            // to the listener's onError.
            store.requestData(endpoint, jsonObject.toString(), listener);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(e);
        }
    }
}

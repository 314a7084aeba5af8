/*
 * Supplies address lists level by level, trying the local SQLCipher database before a network
 * request. Each load method first runs a local query and answers at once through
 * ResultCallback4.onSuccess when that list is non-empty. Otherwise it calls RemoteAddressApi, and
 * every remote reply goes through handleResponse, which parses the address array and keeps only
 * type-0 entries. The repository and client built in the constructor are the only state shared
 * between calls, and a null callback is accepted everywhere.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Loads address levels from the local database first and falls back to the remote API. Results go
 * to ResultCallback4 as (list, empty args) on success, a one-element message array on error, or the
 * exception.
 */
public class AddressManager {
    public Context context;
    public String defaultLabel;
    public AddressRepository addressDb;
    public RemoteAddressApi remoteClient;
    public String regionCode;
    public String regionName;

    /**
     * Only the application context is kept, and the repository and remote client are built from
     * that same context.
     */
    public AddressManager(Context context) {
        this.context = context.getApplicationContext();
        this.addressDb = new AddressRepository(this.context);
        this.remoteClient = new RemoteAddressApi(this.context);
        PreferenceStore instance = PreferenceStore.getInstance(this.context);
        // Two stored preference values are read here; when the first passes
        // StringUtils2.isPhoneFormat, ErrorHandler.createPrefs runs with it before any load.
        this.regionCode = instance.getString(Constants.KEY_PHONE);
        this.regionName = instance.getString(Constants.KEY_TOKEN);
        if (StringUtils2.isPhoneFormat(this.regionCode)) {
            ErrorHandler.createPrefs(this.context, this.regionCode);
        }
        this.defaultLabel = this.context.getResources().getString(R.string.a1q);
    }

    /**
     * The local query uses AppUtils2.addressSelection(0, 0) with no arguments. It runs only when
     * the database is open and both the selection and argument arrays are non-empty; otherwise the
     * list stays null and the remote province request is used.
     */
    public void loadProvinces(final ResultCallback4 callback) {
        ArrayList<LocalAddrBean> arrayList = null;
        String[] selection;
        String[] selectionArgs;
        if (this.addressDb.localDb.db != null) {
            Object[] query = AppUtils2.addressSelection(0, 0, new String[0]);
            selection = (String[]) query[0];
            selectionArgs = (String[]) query[1];
            if (!(CollectionUtil.isEmptyStringArray(selection) || CollectionUtil.isEmptyStringArray(selectionArgs))) {
                arrayList = AppUtils2.queryAddresses(this.addressDb.localDb.db, selection, selectionArgs);
            }
        }
        // A non-empty local list ends the call here, so no request is made; the extra-arguments
        // array passed to onSuccess is empty.
        if (!CollectionUtil.isEmptyCollection(arrayList)) {
            Object[] objArr = new Object[0];
            if (callback != null) {
                callback.onSuccess(arrayList, objArr);
                return;
            }
            return;
        }
        try {
            // Posts the default JSON body to a randomly chosen API base plus the province path.
            this.remoteClient.requestData(ApiUrlProvider.randomApiUrl() + Constants.URL_PROVINCE_LIST, UiHelper.requestDefaultJson(this.remoteClient.appContext).toString(), new ResponseListener() {
                @Override
                public final void onResponse(ResponseBaseBean responseBaseBean) {
                    AddressManager.handleResponse(AddressManager.this, responseBaseBean, callback);
                }

                @Override
                public final void onFailure(String str, String str2, Exception exc) {
                    ResultCallback4 resultCallback = callback;
                    String[] messages = new String[1];
                    // The second message string is preferred, and the first is used when the
                    // second is empty; either way the callback gets a one-element array.
                    if (TextUtils.isEmpty(str2)) {
                        str2 = str;
                    }
                    messages[0] = str2;
                    if (resultCallback != null) {
                        resultCallback.onFailure(messages);
                    }
                }
            });
        } catch (Exception exc) {
            // Only exceptions thrown while starting the request arrive here; later network
            // failures come through onFailure.
            exc.printStackTrace();
            if (callback != null) {
                callback.onError(exc);
            }
        }
    }

    /**
     * Nothing is reported, not even a failure, when the bean's depth is a leaf level per
     * ResultChecker.isLeafLevel or its code is empty, so callers get no callback in those cases.
     */
    public void loadChildren(LocalAddrBean localAddrBean, final ResultCallback4 callback) {
        ArrayList<LocalAddrBean> arrayList = null;
        int deep = localAddrBean.getDeep();
        if (!ResultChecker.isLeafLevel(deep)) {
            String code = localAddrBean.getCode();
            if (!TextUtils.isEmpty(code)) {
                // Depth 0 queries the repository with the bean itself. Deeper levels query the raw
                // database with addressSelection(0, 2, parentCode) only when
                // ResultChecker.hasLocalChildren allows it and the database is open; otherwise the
                // list stays null and the remote lookup by code runs.
                if (deep == 0) {
                    arrayList = this.addressDb.queryAddresses(localAddrBean);
                } else if (ResultChecker.hasLocalChildren(deep) && this.addressDb.localDb.db != null) {
                    String parentCode = localAddrBean.getCode();
                    if (!TextUtils.isEmpty(parentCode)) {
                        SQLiteDatabase database = this.addressDb.localDb.db;
                        Object[] query = AppUtils2.addressSelection(0, 2, new String[]{parentCode});
                        String[] selection = (String[]) query[0];
                        String[] selectionArgs = (String[]) query[1];
                        if (!CollectionUtil.isEmptyStringArray(selection) && !CollectionUtil.isEmptyStringArray(selectionArgs)) {
                            arrayList = AppUtils2.queryAddresses(database, selection, selectionArgs);
                        }
                    }
                }
                if (!CollectionUtil.isEmptyCollection(arrayList)) {
                    Object[] objArr = new Object[0];
                    if (callback != null) {
                        callback.onSuccess(arrayList, objArr);
                        return;
                    }
                    return;
                }
                try {
                    // The remote lookup sends only the parent code, and its reply and failure are
                    // handled as in loadProvinces.
                    this.remoteClient.requestByCode(code, new ResponseListener() {
                        @Override
                        public final void onResponse(ResponseBaseBean responseBaseBean) {
                            AddressManager.handleResponse(AddressManager.this, responseBaseBean, callback);
                        }

                        @Override
                        public final void onFailure(String str, String str2, Exception exc) {
                            ResultCallback4 resultCallback = callback;
                            String[] messages = new String[1];
                            if (TextUtils.isEmpty(str2)) {
                                str2 = str;
                            }
                            messages[0] = str2;
                            if (resultCallback != null) {
                                resultCallback.onFailure(messages);
                            }
                        }
                    });
                } catch (Exception exc) {
                    exc.printStackTrace();
                    if (callback != null) {
                        callback.onError(exc);
                    }
                }
            }
        }
    }

    /**
     * Wraps the bare code in a new LocalAddrBean with only the code set, then falls back to the
     * remote lookup when the repository returns nothing.
     */
    public void loadByCode(String code, final ResultCallback4 callback) {
        LocalAddrBean localAddrBean = new LocalAddrBean();
        localAddrBean.setCode(code);
        ArrayList<LocalAddrBean> queryAddresses = this.addressDb.queryAddresses(localAddrBean);
        if (!CollectionUtil.isEmptyCollection(queryAddresses)) {
            Object[] objArr = new Object[0];
            if (callback != null) {
                callback.onSuccess(queryAddresses, objArr);
                return;
            }
            return;
        }
        try {
            this.remoteClient.requestByCode(code, new ResponseListener() {
                @Override
                public final void onResponse(ResponseBaseBean responseBaseBean) {
                    AddressManager.handleResponse(AddressManager.this, responseBaseBean, callback);
                }

                @Override
                public final void onFailure(String str, String str2, Exception exc) {
                    ResultCallback4 resultCallback = callback;
                    String[] messages = new String[1];
                    if (TextUtils.isEmpty(str2)) {
                        str2 = str;
                    }
                    messages[0] = str2;
                    if (resultCallback != null) {
                        resultCallback.onFailure(messages);
                    }
                }
            });
        } catch (Exception exc) {
            exc.printStackTrace();
            if (callback != null) {
                callback.onError(exc);
            }
        }
    }

    /**
     * A null data object or an empty address array reports onFailure with an empty message array,
     * unlike the one-element array sent on network failures.
     */
    public static void handleResponse(AddressManager addressManager, ResponseBaseBean responseBaseBean, ResultCallback4 resultCallback) {
        JsonObject data = UiHelper.extractData(addressManager.context, responseBaseBean);
        if (data == null) {
            String[] strArr = new String[0];
            if (resultCallback != null) {
                resultCallback.onFailure(strArr);
            }
        } else if (JsonArrayUtil.isEmptyArray(data.getAsJsonArray(Constants.KEY_ADDRESS_LIST))) {
            String[] strArr2 = new String[0];
            if (resultCallback != null) {
                resultCallback.onFailure(strArr2);
            }
        } else {
            try {
                // The LocalAddrListType token lets Gson build LocalAddrBean elements despite
                // generic type erasure.
                List<LocalAddrBean> list = (ArrayList) new Gson().fromJson(data.getAsJsonArray(Constants.KEY_ADDRESS_LIST), new LocalAddrListType(addressManager).getType());
                if (CollectionUtil.isEmptyCollection(list)) {
                    String[] strArr3 = new String[0];
                    if (resultCallback != null) {
                        resultCallback.onFailure(strArr3);
                    }
                    return;
                }
                // Only entries of type 0 are passed on: three parsed entries with types 0, 1 and 0
                // give a two-element list. If every entry is filtered out, onSuccess still runs
                // with an empty list rather than onFailure.
                ArrayList arrayList = new ArrayList(list.size());
                for (LocalAddrBean localAddrBean : list) {
                    if (localAddrBean.getType() == 0) {
                        arrayList.add(localAddrBean);
                    }
                }
                Object[] objArr = new Object[0];
                if (resultCallback != null) {
                    resultCallback.onSuccess(arrayList, objArr);
                }
            } catch (Exception e) {
                // Parse errors go to onError after the stack trace is printed.
                e.printStackTrace();
                if (resultCallback != null) {
                    resultCallback.onError(e);
                }
            }
        }
    }
}

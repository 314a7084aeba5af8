/*
 * Loads the address library from a remote API and reads address rows from a local database.
 * refreshAddresses posts a default JSON body to a randomly chosen API base plus the address path.
 * Its listener checks the count, the list and the parsed entries, reports success to the caller
 * first, and then hands the list and count to a background save task on Constants.EXECUTOR.
 * Rejected responses and request failures reach the callback as onFailure with an empty array.
 * queryAddresses builds a selection from one address code and queries localDb.db, while
 * deliverResult either completes at once or forces a refresh.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.ar.b.LocalAddrBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.ArrayList;
import java.util.List;

public class AddressRepository extends SettingsHelper implements AddressSource{

    /**
     * Local store whose db handle queryAddresses reads; a null db makes every query return null.
     */
    public RecordInserter localDb;
    public RemoteAddressApi remoteApi;

    static {
        new String(new byte[]{114, 101, 95, 99, 68, 95, 107});
    }

    public AddressRepository(Context context) {
        super(context);

        this.remoteApi = new RemoteAddressApi(context);
        this.localDb = new RecordInserter(context);
    }

    /**
     * With the region rows present the callback completes; otherwise the library is fetched again.
     */
    public void deliverResult(ResultCallback4 callback, boolean hasRegions) {
        if (hasRegions) {
            callback.onComplete();
        } else {
            refreshAddresses(callback, true);
        }
    }

    /**
     * Returns null rather than an empty list when the db is missing, the bean is null, its code is
     * empty, or the built selection or arguments are empty. Otherwise it returns whatever
     * AppUtils2.queryAddresses produces for that one code.
     */
    public ArrayList<LocalAddrBean> queryAddresses(LocalAddrBean addrBean) {

        if (localDb.db == null || addrBean == null) {
            return null;
        }

        String preCode = addrBean.getCode();
        if (TextUtils.isEmpty(preCode)) {
            return null;
        }

        // addressSelection returns a two-element array: index 0 holds the selection strings and
        // index 1 the bound arguments, and both are cast to String[] below.
        Object[] result
                = AppUtils2.addressSelection(
                0, 1, new String[]{preCode});
        String[] selection = (String[]) result[0];
        String[] arguments = (String[]) result[1];
        if (
                CollectionUtil.isEmptyStringArray(selection)
                        || CollectionUtil.isEmptyStringArray(arguments)) {
            return null;
        }

        ArrayList<LocalAddrBean> items
                = AppUtils2.queryAddresses(
                localDb.db, selection, arguments);

        return items;
    }

    /**
     * isForce plays no part in the request itself; it is only passed through to the save task.
     * Exceptions while building or sending the request are only printed, so the listener hears
     * nothing in that case.
     */
    public final void refreshAddresses(
            final ResultCallback4 listener, final boolean isForce) {
        // 远程服务器获取地址库
        try {
            RemoteAddressApi api = this.remoteApi;
            ResponseListener responseListener =
                    new ResponseListener() {
                        @Override
                        public void onResponse(ResponseBaseBean bean) {
                            AddressRepository repo = AddressRepository.this;
                            ResultCallback4 callback = listener;
                            boolean forceRefresh = isForce;
                            // A null data object covers any response that UiHelper.extractData
                            // rejects.
                            JsonObject jo = UiHelper.extractData(
                                    repo.context, bean);
                            if (jo == null) {
                                if (callback != null) {
                                    callback.onFailure(new String[0]);
                                }

                                return;
                            }

                            // 地址数量
                            final int COUNT = jo.get(StringConstants.KEY_COUNT)
                                    .getAsInt();
                            // A count of zero or below counts as failure even if the list has
                            // entries.
                            if (COUNT <= 0) {
                                if (callback != null) {
                                    callback.onFailure(new String[0]);
                                }

                                return;
                            }

                            JsonArray ja
                                    = jo.getAsJsonArray(
                                    Constants.KEY_LIST);
                            if (JsonArrayUtil.isEmptyArray(ja)) {
                                if (callback != null) {
                                    callback.onFailure(new String[0]);
                                }
                                return;
                            }

                            // Json 解析实体
                            final Gson gson = new Gson();
                            try {
                                List aas = gson.fromJson(ja, new AddressListTypeToken(repo).getType());

                                if (CollectionUtil.isEmptyCollection(aas)) {
                                    if (callback != null) {
                                        callback.onFailure(new String[0]);
                                    }
                                    return;
                                }

                                // The caller gets the parsed list before it is saved. Saving runs
                                // later on the executor, so a read of the local db right after
                                // onSuccess may not see these rows yet.
                                if (callback != null) {
                                    callback.onSuccess(aas, new Object[0]);
                                }

                                // The server's count, not aas.size(), is handed to the save task
                                // along with the force flag.
                                Constants.EXECUTOR.execute(new SaveAddressesTask(repo, forceRefresh, aas, COUNT));

                            } catch (Exception e) {
                                // A parse error is printed, and the listener gets onFailure for
                                // this response.
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure(new String[0]);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String url, String data, Exception e) {
                            ResultCallback4 callback = listener;
                            if (callback != null) {
                                callback.onFailure(new String[0]);
                            }
                        }

                        @Override
                        public void onComplete() {
                            ResultCallback4 callback = listener;
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // Errors raised in this listener go to ErrorHandler2, not to the
                            // caller's callback.
                            ErrorHandler2.dispatchError(this, e);
                        }
                    };
            // randomApiUrl() is called on every refresh, so repeated refreshes may go to different
            // base URLs.
            api.requestData(ApiUrlProvider.randomApiUrl() + Constants.PATH_ADDRESS,
                    UiHelper.requestDefaultJson(api.appContext).toString(),
                    responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

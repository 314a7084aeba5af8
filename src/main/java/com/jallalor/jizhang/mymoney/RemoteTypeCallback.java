package com.jallalor.jizhang.mymoney;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.AddrVerResBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

/**
 * The answer to the region library's version check (HomeStartupTask, ENDPOINT_PATH): an
 * AddrVerResBean. The local library counts as present only when it has its rows and the server
 * sees no newer version; AddressRepository.deliverResult goes on from there.
 */
public class RemoteTypeCallback implements ResponseListener {
    public final AddressRepository repository;
    public final ResultCallback4 callback;
    public final boolean hasRegions;

    public RemoteTypeCallback(AddressRepository repository, ResultCallback4 callback, boolean hasRegions) {
        this.repository = repository;
        this.callback = callback;
        this.hasRegions = hasRegions;
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        JsonObject data = UiHelper.extractData(repository.context, bean);
        AddrVerResBean version = null;
        if (data != null) {
            try {
                version = new Gson().fromJson(data, new AddrVerResBeanType(repository).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (version == null) {
            callback.onFailure(new String[0]);
            return;
        }
        repository.deliverResult(callback, hasRegions && !version.isNeedUpdate());
    }

    @Override
    public void onFailure(String code, String message, Exception e) {
        callback.onFailure(new String[0]);
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }
}

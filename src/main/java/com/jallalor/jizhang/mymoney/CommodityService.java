/*
 * Requests pages of goods, mall lists and search results from AccountApi, reads the data object
 * out of each response, parses it with Gson, and hands the outcome to a ResultCallback4. Each path
 * ends in onSuccess (a list, possibly null), onFailure (an array of zero or one message) or
 * onError (an exception). An exception thrown by a request method is caught and reported through
 * onError, as is a parse error inside a response. Responses write pageCount on this shared
 * instance, so concurrent loads overwrite each other's value.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.enti.MallBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads commodity pages through mallApi and reports each outcome to the given ResultCallback4;
 * pageCount is overwritten by every successful response, so it reflects only the latest page.
 */
public class CommodityService extends SettingsHelper implements Releasable {
    /**
     * Set only by the two-argument constructor and null otherwise; the shown methods never read
     * it.
     */
    public MallView mallView;
    public AccountApi mallApi;
    /**
     * Set to 1000 whenever loadGoodsList runs, including when loadGoods delegates type 1000 to it.
     */
    public int requestType;
    public boolean loadMore;
    public int pageIndex = 1;
    public int pageCount = 1;

    public CommodityService(Context context) {
        super(context);
        this.mallApi = new AccountApi(context);
    }

    public CommodityService(Context context, MallView mallView) {
        super(context);
        this.mallApi = new AccountApi(context);
        this.mallView = mallView;
    }

    /**
     * i is the request type and i2 the page. A page rejected by AppUtils2.isNotPositiveInt ends in
     * onFailure with an empty array, and no request is sent. Every other type is sent to fetchPage
     * together with the constant 6.
     */
    public final void loadGoods(int i, int i2, ResultCallback4 resultCallback) {
        if (AppUtils2.isNotPositiveInt(i2)) {
            String[] strArr = new String[0];
            if (resultCallback != null) {
                resultCallback.onFailure(strArr);
                return;
            }
            return;
        }
        // Type 1000 is served by the mall list request
        if (i == 1000) {
            // loadGoodsList runs its own page check again and sets requestType.
            loadGoodsList(i2, resultCallback);
            return;
        }
        try {
            this.mallApi.fetchPage(i, i2, 6, new CommodityListener() {
                @Override
                public void onComplete() {
                    if (resultCallback != null) {
                        resultCallback.onComplete();
                    }
                }

                @Override
                public void onResponse(ResponseBaseBean responseBaseBean) {
                    // A null result from extractData means the response carried no usable data,
                    // which is reported as a failure with no message.
                    JsonObject jsonObject = UiHelper.extractData(CommodityService.this.context, responseBaseBean);
                    if (jsonObject == null) {
                        String[] strArr = new String[0];
                        if (resultCallback != null) {
                            resultCallback.onFailure(strArr);
                            return;
                        }
                        return;
                    }
                    Gson create = new Gson();
                    try {
                        Object[] objArr = new Object[0];
                        List<CommodityBean> list = null;
                        // If Gson yields null, list stays null and onSuccess still runs with null,
                        // while pageCount keeps its previous value.
                        MallBean mallBean = (MallBean) create.fromJson(jsonObject, new MallBeanType(CommodityService.this).getType());
                        if (mallBean != null) {
                            CommodityService.this.pageCount = mallBean.getPageCount();
                            list = mallBean.getGoods();
                            if (!CollectionUtil.isEmptyCollection(list)) {
                                // Styling runs only on a non-empty list, using the mall's openSale
                                // value and the response time.
                                ViewTextUtils.applyCommodityStyle(list, mallBean.getOpenSale(), responseBaseBean.getTime());
                            }
                        }
                        if (resultCallback != null) {
                            resultCallback.onSuccess(list, objArr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (resultCallback != null) {
                            resultCallback.onError(e);
                        }
                    }
                }

                @Override
                public void onFailure(String str, String str2, Exception exc) {
                    // The second message wins when it is non-empty. For example, ("net", "")
                    // yields {"net"} and ("net", "busy") yields {"busy"}.
                    if (!TextUtils.isEmpty(str2)) {
                        str = str2;
                    }
                    String[] strArr = {str};
                    if (resultCallback != null) {
                        resultCallback.onFailure(strArr);
                    }
                }

                @Override
                public void onError(Exception exc) {
                    // Errors are passed to CommodityListenerHelper along with this listener rather
                    // than straight to the callback.
                    CommodityListenerHelper.onError(this, exc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                resultCallback.onError(e);
            }
        }
    }

    /**
     * Collects the goods of every mall on page i into one flat list. The parameters of
     * fetchPageFiltered are the page, the constant 6, and two null arguments.
     */
    public final void loadGoodsList(int i, ResultCallback4 resultCallback) {
        this.requestType = 1000;
        if (AppUtils2.isNotPositiveInt(i)) {
            String[] strArr = new String[0];
            if (resultCallback != null) {
                resultCallback.onFailure(strArr);
                return;
            }
            return;
        }
        try {
            this.mallApi.fetchPageFiltered(i, 6, null, null, new CommodityListener() {
                @Override
                public void onComplete() {
                    if (resultCallback != null) {
                        resultCallback.onComplete();
                    }
                }

                @Override
                public void onResponse(ResponseBaseBean responseBaseBean) {
                    JsonObject jsonObject = UiHelper.extractData(CommodityService.this.context, responseBaseBean);
                    if (jsonObject != null) {
                        JsonArray asJsonArray = jsonObject.getAsJsonArray(JsonKeys.MALL_LIST);
                        // A missing or empty mall array is reported as a failure before the page
                        // count is read.
                        if (JsonArrayUtil.isEmptyArray(asJsonArray)) {
                            String[] strArr = new String[0];
                            if (resultCallback != null) {
                                resultCallback.onFailure(strArr);
                                return;
                            }
                            return;
                        }
                        Gson create = new Gson();
                        try {
                            // JsonObject.get returns null for an absent key, so a missing page
                            // count or openSale throws here and is reported through onError.
                            int asInt = jsonObject.get(JsonKeys.PAGE_COUNT).getAsInt();
                            String asString = jsonObject.get(JsonKeys.OPEN_SALE).getAsString();
                            // pageCount is written before the list is parsed, so it is updated
                            // even when the parsed list later turns out to be empty.
                            CommodityService.this.pageCount = asInt;
                            List<MallBean> list = (List) create.fromJson(asJsonArray, new MallBeanListType(CommodityService.this).getType());
                            if (CollectionUtil.isEmptyCollection(list)) {
                                Object[] objArr = new Object[0];
                                if (resultCallback != null) {
                                    // An empty parse result counts as success with a null list,
                                    // not as a failure.
                                    resultCallback.onSuccess(null, objArr);
                                    return;
                                }
                                return;
                            }
                            String time = responseBaseBean.getTime();
                            ArrayList arrayList = new ArrayList();
                            // Null malls are skipped, and each remaining mall is stamped with the
                            // shared page count, openSale value and response time. Its non-empty
                            // goods are appended in order, so malls holding 2, 0 and 3 goods give
                            // a list of 5. If every mall is empty, onSuccess receives an empty
                            // list rather than null.
                            for (MallBean mallBean : list) {
                                if (mallBean != null) {
                                    mallBean.setPageCount(asInt);
                                    mallBean.setOpenSale(asString);
                                    mallBean.setResponseTime(time);
                                    List<CommodityBean> goods = mallBean.getGoods();
                                    if (!CollectionUtil.isEmptyCollection(goods)) {
                                        ViewTextUtils.applyCommodityStyle(goods, asString, time);
                                        arrayList.addAll(goods);
                                    }
                                }
                            }
                            Object[] objArr2 = new Object[0];
                            if (resultCallback != null) {
                                resultCallback.onSuccess(arrayList, objArr2);
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (resultCallback != null) {
                                resultCallback.onError(e);
                                return;
                            }
                            return;
                        }
                    }
                    // Reached only when extractData returned null.
                    String[] strArr2 = new String[0];
                    if (resultCallback != null) {
                        resultCallback.onFailure(strArr2);
                    }
                }

                @Override
                public void onFailure(String str, String str2, Exception exc) {
                    if (!TextUtils.isEmpty(str2)) {
                        str = str2;
                    }
                    String[] strArr = {str};
                    if (resultCallback != null) {
                        resultCallback.onFailure(strArr);
                    }
                }

                @Override
                public void onError(Exception exc) {
                    CommodityListenerHelper.onError(this, exc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                resultCallback.onError(e);
            }
        }
    }

    public final void searchGoods(String str, String str2, ResultCallback4 resultCallback) {
        // Computed before the request, so the response handler sees the inputs as they were at
        // call time. Only a phone-format str with a non-empty str2 lets the response code be
        // handled specially.
        boolean z = StringUtils2.isPhoneFormat(str) && !TextUtils.isEmpty(str2);
        try {
            this.mallApi.fetchInfo(str, str2, new ResponseListener() {
                @Override
                public void onResponse(ResponseBaseBean responseBaseBean) {
                    JsonObject jsonObject = UiHelper.extractData(CommodityService.this.context, responseBaseBean);
                    if (jsonObject != null) {
                        JsonArray asJsonArray = jsonObject.getAsJsonArray(JsonKeys.SEARCH_LIST);
                        // An absent or empty search array is a failure with no message.
                        if (JsonArrayUtil.isEmptyArray(asJsonArray)) {
                            String[] strArr = new String[0];
                            if (resultCallback != null) {
                                resultCallback.onFailure(strArr);
                                return;
                            }
                            return;
                        }
                        Gson create = new Gson();
                        try {
                            // Gson builds the list from SearchListType, and it is passed on
                            // without per-item checks.
                            List list = (List) create.fromJson(asJsonArray, new SearchListType(CommodityService.this).getType());
                            Object[] objArr = new Object[0];
                            if (resultCallback != null) {
                                resultCallback.onSuccess(list, objArr);
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (resultCallback != null) {
                                resultCallback.onError(e);
                                return;
                            }
                            return;
                        }
                    }
                    // When there is no data and z is true, handleRequestWithCallback gets the
                    // response code and the callback. If it returns true, it has dealt with the
                    // outcome and no failure is sent. When z is false, the call is skipped by
                    // short-circuit evaluation.
                    boolean handleRequestWithCallback = z && CommodityService.this.handleRequestWithCallback(responseBaseBean.getCode(), resultCallback);
                    if (!handleRequestWithCallback) {
                        String[] strArr2 = new String[0];
                        if (resultCallback != null) {
                            resultCallback.onFailure(strArr2);
                        }
                    }
                }

                @Override
                public void onFailure(String str3, String str4, Exception exc) {
                    // The same message choice as the other onFailure handlers, written inline. The
                    // ResponseListener used here overrides no onComplete, so searchGoods never
                    // calls resultCallback.onComplete.
                    String[] strArr = {!TextUtils.isEmpty(str4) ? str4 : str3};
                    if (resultCallback != null) {
                        resultCallback.onFailure(strArr);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                resultCallback.onError(e);
            }
        }
    }

    @Override
    public void release() {
        // All release work is delegated to ResourceReleaser.
        ResourceReleaser.release(this);
    }
}

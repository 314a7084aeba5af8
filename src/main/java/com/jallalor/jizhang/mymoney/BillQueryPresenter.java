/*
 * Answers bill ranking, bill list and chart queries for a period type from 1 to 3, where the third
 * branch always uses twelve slots. Each query method builds its answer from AppUtils2 helpers over
 * billDb.database when those return rows. Otherwise it sends a JSON request through billHttp, with
 * primaryValue as the uid and secondaryValue as the session id. Results reach the caller only
 * through the ResultCallback4 passed in, which may be null and is checked before each direct call.
 * queryChartLabels supplies zero placeholders, and queryChart falls back on them when its request
 * fails or cannot be sent.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BillRankingBean;
import com.jallalor.jizhang.mymoney.enti.ChartResBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页、账单相关的查询：先查本地数据库，本地没有数据时再请求服务器。
 */
public class BillQueryPresenter extends SettingsHelper {

    /**
     * Local bill store; its database field may be null, and every local query below checks it for
     * null before use.
     */
    public BillDbHelper billDb;
    /**
     * Builds request parameters and sends requests; replies arrive on the listener given to
     * sendRequest, not as return values.
     */
    public ApiClient billHttp;

    public BillQueryPresenter(Context context) {
        super(context);
        billDb = new BillDbHelper(context);
        billHttp = new ApiClient(context);
    }

    /**
     * Reports category rankings for one period. parameters[0], when given, is the week or month
     * number, and the third type ignores it. A type outside 1 to 3 returns with no callback at
     * all. Usable local rows are reported directly; otherwise the server is asked, with month and
     * week sent as 0 when they do not apply or the period number was invalid.
     */
    public void queryRanking(int type, int billType, int year,
                             final ResultCallback4 callback,
                             int... parameters) {
        if (type > 0 && type <= 3) {
            int legalParam;
            // With no varargs the period number is 0, and 0 never reaches queryRanks, because each
            // week and month guard below also needs legalParam > 0.
            if (!CollectionUtil.isEmptyIntArray(parameters)) {
                legalParam = parameters[0];
            } else {
                legalParam = 0;
            }
            List<SummaryItem> rankings;
            int month;
            int week;
            // queryRanks gets mode 1 in this branch, 2 for months and 3 in the last branch; the
            // period number travels in a one-element array, and the last branch passes an empty
            // one.
            if (BillTypeUtils.isWeekType(type)) {
                if (DateUtils.isValidWeekOfYear(legalParam)) {
                    BillDbHelper dbHelper = billDb;
                    String uid = primaryValue;
                    if (dbHelper.database != null && !TextUtils.isEmpty(uid)
                            && BillTypeUtils.isValidBillType(billType) && year > 0 && legalParam > 0) {
                        rankings = AppUtils2.queryRanks(dbHelper.database, 1, uid, billType, year,
                                new int[]{legalParam});
                    } else {
                        rankings = null;
                    }
                    // week is taken from legalParam even when the database guard failed, so a
                    // later server request still names the asked-for week.
                    week = legalParam;
                    month = 0;
                } else {
                    // An invalid week number leaves both month and week at 0 for the server
                    // request.
                    rankings = null;
                    month = 0;
                    week = 0;
                }
            } else if (BillTypeUtils.isMonthType(type)) {
                if (DateUtils.isValidMonth(legalParam)) {
                    BillDbHelper dbHelper = billDb;
                    String uid = primaryValue;
                    if (dbHelper.database != null && !TextUtils.isEmpty(uid)
                            && BillTypeUtils.isValidBillType(billType) && year > 0 && legalParam > 0) {
                        rankings = AppUtils2.queryRanks(dbHelper.database, 2, uid, billType, year,
                                new int[]{legalParam});
                    } else {
                        rankings = null;
                    }
                    // As with weeks, month keeps the valid number whether or not the local query
                    // ran.
                    month = legalParam;
                    week = 0;
                } else {
                    rankings = null;
                    month = 0;
                    week = 0;
                }
            } else {
                BillDbHelper dbHelper = billDb;
                String uid = primaryValue;
                if (dbHelper.database != null && !TextUtils.isEmpty(uid)
                        && BillTypeUtils.isValidBillType(billType) && year > 0) {
                    rankings = AppUtils2.queryRanks(dbHelper.database, 3, uid, billType, year,
                            new int[0]);
                } else {
                    rankings = null;
                }
                month = 0;
                week = 0;
            }
            // Only a non-empty local list is converted; a null or empty one goes to the server.
            // Even if every row is then skipped, an empty result list still goes to onSuccess and
            // the server is not asked.
            if (!CollectionUtil.isEmptyCollection(rankings)) {
                List<BillRankingBean> result = new ArrayList<>(rankings.size());
                for (SummaryItem item : rankings) {
                    if (item == null) {
                        continue;
                    }
                    String amount = item.total;
                    int label = item.categoryId;
                    int count = item.count;
                    int frequency = item.period;
                    // Rows with a non-positive category id, such as 0, or an amount text that
                    // isAmountText rejects are dropped rather than failing the whole query.
                    if (AppUtils2.isNotPositiveInt(label) || !CollectionUtil.isAmountText(amount)) {
                        continue;
                    }
                    BillRankingBean ranking =
                            new BillRankingBean(amount, label, count, frequency);
                    int localCid = item.localCid;
                    int isCustom = item.isCustom;
                    String categoryName = item.r1;
                    ranking.setLocalCid(localCid);
                    ranking.setIsCustom(isCustom);
                    ranking.setCategoryName(categoryName);
                    // Duplicates, as judged by BillRankingBean.equals, are kept once, in the order
                    // the local query returned them.
                    if (!result.contains(ranking)) {
                        result.add(ranking);
                    }
                }
                Object[] extras = new Object[0];
                if (callback != null) {
                    callback.onSuccess(result, extras);
                }
                return;
            }
            // Only exceptions thrown while building or sending the request land in this catch;
            // they end in onFailure with an empty message array.
            try {
                ApiClient service = billHttp;
                String uid = primaryValue;
                String sessionId = secondaryValue;
                String url = ApiUrlProvider.randomApiUrl() + Constants.RANKING_PATH;
                // Arguments are positional: the fourth slot carries billType here, while
                // queryBills puts date there and adds billType under its own key.
                JSONObject params = service.buildParams(uid, sessionId, type, billType, year, month, week);
                service.sendRequest(url, params.toString(), uid, sessionId,
                        new ResponseCallback5() {
                            @Override
                            public void onResponse(ResponseBaseBean response) {
                                // A null from parseRanking means that outcome has already been
                                // handled there, so only a non-null list is passed on, which
                                // avoids reporting the same response twice.
                                List<BillRankingBean> newRankings =
                                        parseRanking(response, callback);
                                if (newRankings != null) {
                                    Object[] extras = new Object[0];
                                    if (callback != null) {
                                        callback.onSuccess(newRankings, extras);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String code, String message, Exception cause) {
                                // The server's code, message and cause are dropped; the caller
                                // sees only an empty message array.
                                String[] messages = new String[0];
                                if (callback != null) {
                                    callback.onFailure(messages);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                String[] messages = new String[0];
                if (callback != null) {
                    callback.onFailure(messages);
                }
            }
        }
    }

    /**
     * Turns a ranking response into beans, or returns null after dealing with the outcome itself.
     * With no data object, the response code goes to handleRequestWithCallback, and onFailure with
     * the server message follows only if that returns false. An empty ranking array is reported as
     * onSuccess with null, and a Gson error goes to onError.
     */
    public final List<BillRankingBean> parseRanking(ResponseBaseBean response,
                                                    final ResultCallback4 callback) {
        JsonObject jsonObject = UiHelper.extractData(context, response);
        if (jsonObject == null) {
            if (handleRequestWithCallback(response.getCode(), callback)) {
                return null;
            }
            // Unlike the other failure paths in this class, this one passes the server's message
            // as the single array element.
            String[] messages = {response.getMessage()};
            if (callback != null) {
                callback.onFailure(messages);
            }
            return null;
        }
        JsonArray array = jsonObject.getAsJsonArray(Constants.RANKING_ARRAY_KEY);
        if (JsonArrayUtil.isEmptyArray(array)) {
            // An empty array counts as success with a null list rather than as a failure, so
            // onSuccess handlers must accept null.
            Object[] extras = new Object[0];
            if (callback != null) {
                callback.onSuccess(null, extras);
            }
            return null;
        }
        Gson gson = new Gson();
        List<BillRankingBean> result = null;
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // BillRankingBean objects instead of generic maps.
            result = gson.fromJson(array, new TypeToken<List<BillRankingBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }
        return result;
    }

    /**
     * Lists bills for one date within a week, a month or the third period type. The local query
     * pairs each entry of columns with the selectionArgs entry in the same position and groups
     * rows by bill date. If nothing comes back, the request goes to the server and
     * BillRankingCallback handles the reply. A type outside 1 to 3 returns silently.
     */
    public final void queryBills(int type, int billType, int offset, int date,
                                 int year, int month, int week,
                                 final ResultCallback4 callback) {
        // Same 1-to-3 range that queryRanking and queryChart check inline; other values end here
        // without any callback.
        if (!AppUtils2.isOneToThree(type)) {
            return;
        }
        ArrayList<BillBean> bills;
        if (BillTypeUtils.isWeekType(type)) {
            BillDbHelper instance = billDb;
            String uid = primaryValue;
            String[] pageName = null;
            // In each branch columns and selectionArgs have the same length, and the trailing 0
            // lines up with COLUMN_DEL. Edit both arrays together.
            String[] columns = new String[]{
                    Constants.UID_COLUMN, BillColumns.COLUMN_YEAR,
                    BillColumns.COLUMN_WEEK_OF_YEAR, Constants.COLUMN_TYPE,
                    BillColumns.COLUMN_CATEGORY_ID, BillColumns.COLUMN_DEL
            };
            String[] selectionArgs = new String[]{
                    uid, String.valueOf(year), String.valueOf(week), String.valueOf(billType),
                    String.valueOf(date), String.valueOf(0)
            };
            String selection = null;
            String groupBy = BillColumns.COLUMN_BILL_DATE;
            String having = null;
            boolean[] orderFlags = new boolean[]{true};
            // The local query needs a database, a uid and positive date, year and week; if any is
            // missing, bills stays null and the server is asked.
            if (instance.database != null &&
                    !TextUtils.isEmpty(uid) && !AppUtils2.isNotPositiveInt(date) &&
                    !AppUtils2.isNotPositiveInt(year) && !AppUtils2.isNotPositiveInt(week)) {
                bills = AppUtils2.queryBills(instance.database, pageName, columns, selectionArgs,
                        selection, groupBy, having, orderFlags);
            } else {
                bills = null;
            }
        } else if (BillTypeUtils.isMonthType(type)) {
            BillDbHelper instance = billDb;
            String uid = primaryValue;
            String[] pageName = null;
            String[] columns = new String[]{
                    Constants.UID_COLUMN, BillColumns.COLUMN_YEAR,
                    BillColumns.COLUMN_MONTH, Constants.COLUMN_TYPE,
                    BillColumns.COLUMN_CATEGORY_ID, BillColumns.COLUMN_DEL
            };
            String[] selectionArgs = new String[]{
                    uid, String.valueOf(year), String.valueOf(month), String.valueOf(billType),
                    String.valueOf(date), String.valueOf(0)
            };
            String selection = null;
            String groupBy = BillColumns.COLUMN_BILL_DATE;
            String having = null;
            boolean[] orderFlags = new boolean[]{true};
            // Same guard as the week branch, with month in place of week.
            if (instance.database != null &&
                    !TextUtils.isEmpty(uid) && !AppUtils2.isNotPositiveInt(date) &&
                    !AppUtils2.isNotPositiveInt(year) && !AppUtils2.isNotPositiveInt(month)) {
                bills = AppUtils2.queryBills(instance.database, pageName, columns, selectionArgs,
                        selection, groupBy, having, orderFlags);
            } else {
                bills = null;
            }
        } else {
            BillDbHelper instance = billDb;
            String uid = primaryValue;
            String[] pageName = null;
            // This branch has no period column, so columns and selectionArgs each hold five
            // entries instead of six, still position for position.
            String[] columns = new String[]{
                    Constants.UID_COLUMN, BillColumns.COLUMN_YEAR,
                    Constants.COLUMN_TYPE, BillColumns.COLUMN_CATEGORY_ID,
                    BillColumns.COLUMN_DEL
            };
            String[] selectionArgs = new String[]{
                    uid, String.valueOf(year), String.valueOf(billType),
                    String.valueOf(date), String.valueOf(0)
            };
            String selection = null;
            String groupBy = BillColumns.COLUMN_BILL_DATE;
            String having = null;
            boolean[] orderFlags = new boolean[]{true};
            // Only date and year need to be positive here, since no week or month is matched.
            if (instance.database != null &&
                    !TextUtils.isEmpty(uid) && !AppUtils2.isNotPositiveInt(date) &&
                    !AppUtils2.isNotPositiveInt(year)) {
                bills = AppUtils2.queryBills(instance.database, pageName, columns, selectionArgs,
                        selection, groupBy, having, orderFlags);
            } else {
                bills = null;
            }
        }
        // Unlike queryRanking, local bills go to onSuccess as returned, with no per-row filtering
        // or de-duplication.
        if (!CollectionUtil.isEmptyCollection(bills)) {
            Object[] extras = new Object[0];
            if (callback != null) {
                callback.onSuccess(bills, extras);
            }
            return;
        }
        try {
            ApiClient service = billHttp;
            String uid = primaryValue;
            String sessionId = secondaryValue;
            // The reply is decoded by BillRankingCallback, which is built from this presenter and
            // the caller's callback.
            BillRankingCallback proxy = new BillRankingCallback(this, callback);
            String url = ApiUrlProvider.randomApiUrl() + Constants.BILLS_PATH;
            // date takes the fourth slot here, so billType is added afterwards under
            // TYPE_PARAM_KEY; put can throw JSONException, which the catch below reports.
            JSONObject params = service.buildParams(uid, sessionId, type, date, year, month, week);
            params.put(Constants.TYPE_PARAM_KEY, billType);
            service.sendRequest(url, params.toString(), uid, sessionId, proxy);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Request-setup errors go to onError here, whereas queryRanking reports them
                // through onFailure.
                callback.onError(e);
            }
        }
    }

    /**
     * Supplies zero chart data without touching the database or server. Weeks get
     * AppUtils2.zeroWeek() and months get AppUtils2.emptyMonthData(year, month). Any other type,
     * out-of-range ones included, gets twelve ZERO_AMOUNT strings. The result has the same shape,
     * String[] or Map, that queryChart sends on success for that type.
     */
    public final void queryChartLabels(int type, int year, int month, ResultCallback4 callback) {
        if (BillTypeUtils.isWeekType(type)) {
            String[] labels = AppUtils2.zeroWeek();
            Object[] extras = new Object[0];
            if (callback != null) {
                callback.onSuccess(labels, extras);
            }
        } else if (BillTypeUtils.isMonthType(type)) {
            Map pages = AppUtils2.emptyMonthData(year, month);
            Object[] extras = new Object[0];
            if (callback != null) {
                callback.onSuccess(pages, extras);
            }
        } else {
            String[] values = new String[12];
            for (int i = 0; i < 12; i++) {
                values[i] = TextConstants.ZERO_AMOUNT;
            }
            Object[] extras = new Object[0];
            if (callback != null) {
                callback.onSuccess(values, extras);
            }
        }
    }

    /**
     * Gets chart data from local summaries first, otherwise from the server. On the server path
     * the response sends data or a failure, and onComplete (no answer) sends placeholders
     * instead.
     */
    public final void queryChart(final int type, int billType, final int year, final int month,
                                 int week, final ResultCallback4 callback,
                                 final boolean... flags) {
        // A type outside 1 to 3 returns with no callback at all, unlike a failed request, which
        // falls back to queryChartLabels.
        if (type > 0 && type <= 3) {
            ArrayList<SummaryItem> summaries;
            if (BillTypeUtils.isWeekType(type)) {
                BillDbHelper dbHelper = billDb;
                String uid = primaryValue;
                if (dbHelper.database != null && !TextUtils.isEmpty(uid)
                        && BillTypeUtils.isValidBillType(billType) && year > 0 && week > 0) {
                    // queryTotals takes mode 1, 2 or 3 like queryRanks, plus the week or month
                    // number in the first two branches.
                    summaries = AppUtils2.queryTotals(dbHelper.database, 1, uid, billType, year, week);
                } else {
                    summaries = null;
                }
            } else if (BillTypeUtils.isMonthType(type)) {
                BillDbHelper dbHelper = billDb;
                String uid = primaryValue;
                if (dbHelper.database != null && !TextUtils.isEmpty(uid)
                        && BillTypeUtils.isValidBillType(billType) && year > 0 && month > 0) {
                    summaries = AppUtils2.queryTotals(dbHelper.database, 2, uid, billType, year, month);
                } else {
                    summaries = null;
                }
            } else {
                BillDbHelper dbHelper = billDb;
                String uid = primaryValue;
                if (dbHelper.database != null && !TextUtils.isEmpty(uid)
                        && BillTypeUtils.isValidBillType(billType) && year > 0) {
                    summaries = AppUtils2.queryTotals(dbHelper.database, 3, uid, billType, year);
                } else {
                    summaries = null;
                }
            }
            // Local summaries fill fixed slots by period number through findByPeriod, and a slot
            // with no summary gets ZERO_AMOUNT. Example: a week with summaries only for periods 2
            // and 5 gives seven values, where slots 2 and 5 hold those totals and the other five
            // hold ZERO_AMOUNT.
            if (!CollectionUtil.isEmptyCollection(summaries)) {
                if (BillTypeUtils.isWeekType(type)) {
                    String[] values = new String[7];
                    for (int i = 0; i < values.length; i++) {
                        int label = i + 1;
                        SummaryItem summary = AppUtils2.findByPeriod(label, summaries);
                        if (summary != null) {
                            values[i] = summary.total;
                        } else {
                            values[i] = TextConstants.ZERO_AMOUNT;
                        }
                    }
                    Object[] extras = new Object[0];
                    if (callback != null) {
                        callback.onSuccess(values, extras);
                    }
                    return;
                }
                // Neither week nor month means twelve slots, filled for periods 1 to 12.
                if (!BillTypeUtils.isMonthType(type)) {
                    String[] values = new String[12];
                    for (int i = 0; i < values.length; i++) {
                        int label = i + 1;
                        SummaryItem summary = AppUtils2.findByPeriod(label, summaries);
                        if (summary != null) {
                            values[i] = summary.total;
                        } else {
                            values[i] = TextConstants.ZERO_AMOUNT;
                        }
                    }
                    Object[] extras = new Object[0];
                    if (callback != null) {
                        callback.onSuccess(values, extras);
                    }
                    return;
                }
                // Month output is a map of two parallel arrays: day labels from 1 to n under
                // DATE_LABEL and totals under LABEL_VALUE. For a 30-day month that gives 30 labels
                // and 30 values.
                int dayCount = CollectionUtil.daysInMonth(year, month);
                HashMap<String, String[]> trace = null;
                if (dayCount > 0) {
                    trace = new HashMap<>(2);
                    String[] labels = new String[dayCount];
                    String[] values = new String[labels.length];
                    for (int i = 0; i < labels.length; i++) {
                        int label = i + 1;
                        labels[i] = String.valueOf(label);
                        SummaryItem item = AppUtils2.findByPeriod(label, summaries);
                        if (item != null) {
                            values[i] = item.total;
                        } else {
                            values[i] = TextConstants.ZERO_AMOUNT;
                        }
                    }
                    trace.put(Constants.DATE_LABEL, labels);
                    trace.put(Constants.LABEL_VALUE, values);
                }
                // If daysInMonth gave 0 or less, trace stays null and the code falls through to
                // the server even though local summaries existed.
                if (!CollectionUtil.isEmptyMap(trace)) {
                    Object[] extras = new Object[0];
                    if (callback != null) {
                        callback.onSuccess(trace, extras);
                    }
                    return;
                }
            }
            // Exceptions while building or sending the request fall back to placeholder data, not
            // to a failure callback.
            try {
                ApiClient service = billHttp;
                String uid = primaryValue;
                String sessionId = secondaryValue;
                String url = ApiUrlProvider.randomApiUrl() + Constants.CHART_PATH;
                JSONObject params = service.buildParams(uid, sessionId, type, billType, year, month, week);
                service.sendRequest(url, params.toString(), uid, sessionId,
                        new ResponseListener() {
                            @Override
                            public void onComplete() {
                                // Placeholders go out when the request gets no answer, so the
                                // chart still draws.
                                queryChartLabels(type, year, month, callback);
                            }

                            @Override
                            public void onResponse(ResponseBaseBean response) {
                                // Same extraction as parseRanking, but the fallback failure here
                                // carries an empty message array instead of the server message.
                                JsonObject resObject = UiHelper.extractData(context, response);
                                if (resObject == null) {
                                    if (!handleRequestWithCallback(response.getCode(), callback)) {
                                        String[] messages = new String[0];
                                        if (callback != null) {
                                            callback.onFailure(messages);
                                        }
                                    }
                                    return;
                                }
                                // Chart values sit in a nested object under CHART_DATA_KEY;
                                // without it the response is a failure.
                                JsonObject object = resObject.getAsJsonObject(Constants.CHART_DATA_KEY);
                                if (object == null) {
                                    String[] messages = new String[0];
                                    if (callback != null) {
                                        callback.onFailure(messages);
                                    }
                                    return;
                                }
                                Gson gson = new Gson();
                                try {
                                    ChartResBean res = gson.fromJson(object,
                                            (new ChartTypeToken(BillQueryPresenter.this)).getType());
                                    if (res != null) {
                                        // A null amount array throws at .length in the loop below,
                                        // and the catch turns that into onFailure.
                                        String[] amounts = res.getAmount();
                                        // complete turns false at the first amount that
                                        // isAmountText rejects, and the loop stops there.
                                        boolean complete = true;
                                        for (int i = 0, j = amounts.length; i < j; i++) {
                                            if (!CollectionUtil.isAmountText(amounts[i])) {
                                                complete = false;
                                                break;
                                            }
                                        }
                                        // 1：数据可用；-1：有金额格式不对；2：金额全为空
                                        int status = 1;
                                        if (!complete) {
                                            status = -1;
                                        } else if (!CollectionUtil.isEmptyBooleanArray(flags)) {
                                            boolean allBlank = true;
                                            for (int i = 0, j = amounts.length; i < j; i++) {
                                                String amount = amounts[i];
                                                if (!CollectionUtil.isZero(amount)) {
                                                    allBlank = false;
                                                    break;
                                                }
                                            }
                                            if (allBlank) {
                                                status = 2;
                                            }
                                        }
                                        // Any status that BillTypeUtils.isWeekType rejects ends in
                                        // onFailure with no data.
                                        if (!BillTypeUtils.isWeekType(status)) {
                                            String[] messages = new String[0];
                                            if (callback != null) {
                                                callback.onFailure(messages);
                                            }
                                            return;
                                        }
                                        String[] dates = res.getDate();
                                        // An empty amount array fails here rather than being sent
                                        // as an empty chart.
                                        if (CollectionUtil.isEmptyStringArray(amounts)) {
                                            String[] messages = new String[0];
                                            if (callback != null) {
                                                callback.onFailure(messages);
                                            }
                                            return;
                                        }
                                        // Week results are the amount array as received, the same
                                        // String[] shape as the local and placeholder week data.
                                        if (BillTypeUtils.isWeekType(type)) {
                                            Object[] extras = new Object[0];
                                            if (callback != null) {
                                                callback.onSuccess(amounts, extras);
                                            }
                                            return;
                                        }
                                        if (BillTypeUtils.isMonthType(type)) {
                                            // Month charts need day labels as well as amounts,
                                            // because the map pairs them.
                                            if (CollectionUtil.isEmptyStringArray(dates)) {
                                                String[] messages = new String[0];
                                                if (callback != null) {
                                                    callback.onFailure(messages);
                                                }
                                                return;
                                            }
                                            // Month data needs one date per amount, for example 30
                                            // dates and 30 amounts; unequal lengths fail rather
                                            // than being cut down to the shorter array.
                                            if (amounts.length != dates.length) {
                                                String[] messages = new String[0];
                                                if (callback != null) {
                                                    callback.onFailure(messages);
                                                }
                                                return;
                                            }
                                            HashMap<String, String[]> labels = new HashMap<>(2);
                                            labels.put(Constants.DATE_LABEL, dates);
                                            labels.put(Constants.LABEL_VALUE, amounts);
                                            Object[] extras = new Object[0];
                                            if (callback != null) {
                                                callback.onSuccess(labels, extras);
                                            }
                                            return;
                                        }
                                        // For type 3 the amounts go out as a String[], like the
                                        // local twelve-slot result; with a null callback, or any
                                        // type not handled above, the method returns and nothing
                                        // is sent.
                                        if (type == 3) {
                                            Object[] extras = new Object[0];
                                            if (callback != null) {
                                                callback.onSuccess(amounts, extras);
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    // Gson returning null for the data object also counts as a
                                    // failure.
                                    String[] messages = new String[0];
                                    if (callback != null) {
                                        callback.onFailure(messages);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    String[] messages = new String[0];
                                    if (callback != null) {
                                        callback.onFailure(messages);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String code,
                                                        String message,
                                                        Exception error) {
                                // A server failure falls back to placeholders, the same as
                                // onComplete, so the chart still draws; the code and message are
                                // dropped.
                                queryChartLabels(type, year, month, callback);
                            }

                            @Override
                            public void onError(Exception error) {
                                // Errors go to ErrorHandler2 with this listener, not to the
                                // caller's callback.
                                ErrorHandler2.handleError(this, error);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                queryChartLabels(type, year, month, callback);
            }
        }
    }

}

/*
 * Loads a month's bills for the list screen by combining the encrypted local cache with server
 * pages. loadBills checks the date and credentials; for a first-type page it uploads unsynced
 * local bills once per process before loadAndNotify requests page one, and other pages run
 * loadPage on Constants.EXECUTOR. Answers are parsed with Gson, merged with cached rows by
 * mergeBills and saved. Results reach a RequestCallback3, falling back to the cached list when
 * anything fails, and UI work is posted to a main-looper Handler served by BillMessageCallback.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BillBeanSerializer;
import com.jallalor.jizhang.mymoney.enti.BillListResBean;
import com.jallalor.jizhang.mymoney.enti.DateTotalBill;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;

/**
 * Makes the request for {@link BillBean}s and encapsulates the callback handler.
 */
public class BillListPresenter extends SettingsHelper {

  public ApiClient apiClient;
  public BillDbHelper billDao;
  /**
   * Read when each load starts, so reassigning it redirects later loads until reset() restores
   * firstCallback.
   */
  public RequestCallback3 callback;
  // the callback given at construction; reset() puts it back after paging
  public RequestCallback3 firstCallback;
  public Resources resources;

  public BillListPresenter(Context context, RequestCallback3 callback, Marker4 listener) {
    super(context);
    this.context = context;
    this.billDao = new BillDbHelper(context);
    this.apiClient = new ApiClient(context);
    this.callback = callback;
    this.firstCallback = callback;
    cacheLoaded = false;
    resources = context.getResources();
    defaultErrorMessage = resources.getString(R.string.ct);
    noNetworkMessage = resources.getString(R.string.ga);
    remoteCache = new BillQueryPresenter(context);
    // The main looper lets results from network or executor threads reach BillMessageCallback on
    // the UI thread.
    handler = new Handler(Looper.getMainLooper(), new BillMessageCallback(this));
  }

  // page of the month's bills, from 1
  public volatile int page = 1;
  /**
   * loadAndNotify writes it twice: onComplete stores the count derived from local bills, and a
   * parsed page-one answer for the still-selected month stores the server's page count.
   */
  public int totalPages = 1;
  /**
   * Compared on callback threads with the values copied when a request was sent, to tell whether
   * an answer still matches the selected month.
   */
  public volatile int year;
  public volatile int month;
  public ConstraintLayout loadingView;
  public Handler handler;
  public String defaultErrorMessage;
  /**
   * Static, so once any presenter's upload step ends, later first-page loads in the process skip
   * it; each new presenter resets it to false.
   */
  public static boolean cacheLoaded;
  public MessageHandlerHost loader;
  public BillQueryPresenter remoteCache;
  public String noNetworkMessage;
  // the month totals of the last page-1 answer (the response's gather), null until one arrives
  public DateTotalBill summary;

  /**
   * Loads the bills of {@link #month} and {@link #year}.
   */
  public void loadBills() {
    // An invalid year or month cancels the request before any query.
    if (!DateUtils.isValidYear(year) || !DateUtils.isValidMonth(month)) {
      JsonArrayUtil.cancelRequest(callback);
      return;
    }
    // Without a phone-format primaryValue and a non-empty secondaryValue the title text is toasted
    // and the request cancelled.
    if (StringUtils2.isPhoneFormat(primaryValue) && !TextUtils.isEmpty(
        secondaryValue)) {
      // Page 1 uploads unsynced local bills once, then loads. Other pages load on the executor.
      if (BillTypeUtils.isFirstType(page)) {
        if (loadingView != null) {
          SystemUtils.makeVisible(loadingView);
        }
        // Both upload listener methods set cacheLoaded and then call loadAndNotify, so page one is
        // requested after the upload step whichever method ends it.
        if (!cacheLoaded) {
          ArrayList<BillBean> localBills = null;
          if (loader != null) {
            JsonArrayUtil.clearHandler(loader.task);
            loader = null;
          }
          MessageHandlerHost host = new MessageHandlerHost(context, primaryValue, secondaryValue,
              apiClient, billDao, new PageListener() {
            @Override
            public void onUploadSuccess() {
              cacheLoaded = true;
              loadAndNotify(callback);
            }

            @Override
            public void onUploadEnd() {
              cacheLoaded = true;
              loadAndNotify(callback);
            }
          });
          loader = host;
          // Send the locally queried bills to the server before the first list load.
          BillDbHelper hostDao = host.billDao;
          String uid = host.uid;
          if (hostDao.database != null && !TextUtils.isEmpty(uid)) {
            SQLiteDatabase database = hostDao.database;
            // With no database or an empty uid the query is skipped and localBills stays null,
            // which the empty check below treats as nothing to upload.
            localBills = AppUtils2.queryBills(database, null,
                new String[]{Constants.UID, BillColumns.COLUMN_RID},
                new String[]{uid, BillColumns.SYNC_FLAG}, null, BillColumns.COLUMN_U_TIME, null,
                new boolean[]{true});
          }
          // Nothing to upload: calling onUploadEnd directly marks the cache loaded and loads page
          // one.
          if (CollectionUtil.isEmptyCollection(localBills)) {
            PageListener hostListener = host.listener;
            if (hostListener != null) {
              hostListener.onUploadEnd();
            }
          } else {
            // All unsynced bills go out in one call as a JSON array written by BillBeanSerializer;
            // UploadCallback receives the same list, and any exception goes to host.fail().
            Collections.sort(localBills, BillBean.BILL_SORT_DESC);
            try {
              GsonBuilder builder = new GsonBuilder();
              builder.registerTypeHierarchyAdapter(BillBean.class, new BillBeanSerializer());
              String json = builder.create().toJson(localBills);
              host.apiClient.uploadBills(host.uid, host.token, json,
                  new UploadCallback(host, localBills));
            } catch (Exception e) {
              e.printStackTrace();
              host.fail();
            }
          }
        } else {
          loadAndNotify(callback);
        }
      } else {
        // Pages go through loadPage with 100 rows and an empty options array, so the cached page
        // is read first and results are posted back; an exception becomes message 5 on the
        // handler.
        Constants.EXECUTOR.execute(new Runnable() {
          @Override
          public synchronized void run() {
            try {
              loadPage(year, month, page, 100, callback, new boolean[0]);
            } catch (final Exception e) {
              e.printStackTrace();
              handler.sendEmptyMessage(5);
            }
          }
        });
      }
    } else {
      CollectionUtil.showToast(context, titleText);
      JsonArrayUtil.cancelRequest(callback);
    }
  }

  /**
   * The last page was reached, or a month is loaded anew: later loads report to the first
   * callback again.
   */
  public void reset() {
    callback = firstCallback;
  }

  /**
   * Hides the loading view.
   */
  public void hideLoading() {
    if (loadingView == null) {
      return;
    }
    SystemUtils.makeGone(loadingView);
  }

  /**
   * Requests a page of bills from the server; without options the cached bills are read first.
   */
  public final synchronized void loadPage(int year, int month, int page, int pageSize,
      RequestCallback3 callback, boolean...
      options)
      throws
      JSONException {
    // A null or empty options array reads the cached page and makes BillListCallback post to the
    // main handler and report to the callback; with options given, no cache is read, events are
    // handled on the calling thread, and handleBillResponse only saves.
    boolean loadCache = options == null || options.length == 0;
    List<BillBean> cache = null;
    if (loadCache) {
      cache = billDao.queryBills(primaryValue, year, month, page, pageSize);
    }
    apiClient.requestBills(primaryValue, secondaryValue, year, month, page, pageSize,
        new BillListCallback(this, loadCache, callback, cache), options);
  }

  @Override
  public void reload(String primaryValue, String secondaryValue) {
    super.reload(primaryValue, secondaryValue);
    // remoteCache is kept on the same credentials as this presenter.
    remoteCache.reload(primaryValue, secondaryValue);
  }

  @Override
  public void loadSettings() {
    super.loadSettings();
    // remoteCache receives the credentials the inherited settings load produced.
    remoteCache.reload(primaryValue, secondaryValue);
  }

  /**
   * With an empty cache, a toast is built from defaultErrorMessage and messages and the request is
   * cancelled; otherwise the cache goes to onSuccess. One message is appended after the default
   * with AppConstants.SEPARATOR, or used alone when the default is empty. With two, the second is
   * used, or the first if the second is empty, and more than two leave the default alone. Example:
   * default "Failed" with ("500", "") gives "Failed" + SEPARATOR + "500".
   */
  public final void showError(List<BillBean> cache, RequestCallback3 callback,
      String... messages) {
    if (CollectionUtil.isEmptyCollection(cache)) {
      Context appContext = context;
      String message = defaultErrorMessage;
      boolean hasDefault = !TextUtils.isEmpty(message);
      if (!CollectionUtil.isEmptyStringArray(messages)) {
        int len = messages.length;
        String msg = messages[0];
        if (len == 1) {
          if (!hasDefault) {
            message = msg;
          } else {
            message = AppUtils.appendTwo(AppUtils.newBuilder(message), AppConstants
                .SEPARATOR, msg);
          }
        } else if (len == 2) {
          String m = messages[1];
          if (TextUtils.isEmpty(m)) {
            m = msg;
          }
          if (!hasDefault) {
            message = m;
          } else {
            message = AppUtils.appendTwo(AppUtils.newBuilder(message), AppConstants
                .SEPARATOR, m);
          }
        }
      }
      Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
      JsonArrayUtil.cancelRequest(callback);
    } else {
      if (callback != null) {
        callback.onSuccess(cache);
      }
    }
  }

  /**
   * Requests page one of the selected month with 100 rows, reading the cached page first and
   * returning it on completion, failure, empty rows or exceptions. count is the month's local bill
   * count, or -1 without a database, uid or valid date, and pages is CollectionUtil.ceilDivide of
   * 100 and that count. summary is cleared before sending so the previous request's totals are not
   * kept.
   */
  public final void loadAndNotify(RequestCallback3 callback) {
    BillDbHelper dao = billDao;
    String uid = primaryValue;
    final int countYear = year;
    final int countMonth = month;
    long count = dao.database != null && !TextUtils.isEmpty(uid) && DateUtils.isValidYear(countYear)
        && DateUtils.isValidMonth(countMonth)
        ? AppUtils2.countMonthBills(dao.database, uid, countYear, countMonth) : -1L;
    final int pages = CollectionUtil.ceilDivide(100L, count);
    final List<BillBean> cache = billDao.queryBills(primaryValue, year, month,
        1, 100);
    final RequestCallback3 innerCallback = callback;
    summary = null;

    try {
      final long allCount = count;
      apiClient.requestBills(primaryValue, secondaryValue, year, month, 1,
          100, new ResponseListener() {
            @Override
            public void onComplete() {
              totalPages = pages;
              finishWithResult(BillListPresenter.this, innerCallback, cache);
            }

            @Override
            public void onResponse(ResponseBaseBean response) {
              // Year and month are the ones read when the request was sent.
              final int initVY = countYear;
              final int initVM = countMonth;
              JsonObject body = UiHelper.extractData(context, response);
              // No data object: the inherited handleRequestWithValue may consume the response
              // code; otherwise showError reports the code and message or returns the cache.
              if (body == null) {
                hideLoading();
                if (!handleRequestWithValue(response.getCode(),
                    innerCallback)) {
                  showError(cache, innerCallback,
                      String.valueOf(response.getCode()),
                      response.getMessage());
                }
                return;
              }
              Gson gson = new Gson();
              BillListResBean temp;
              try {
                temp = gson.fromJson(body,
                    new FirstPageResToken(BillListPresenter.this).getType());
                if (temp == null) {
                  hideLoading();
                  showError(cache, innerCallback, defaultErrorMessage);
                  return;
                }
                // False when year or month changed while the request was in flight; such an
                // answer's totals and page count are then not stored.
                boolean sameMonth = initVY == year && initVM == month;
                BillListResBean.gather gather = temp.getGather();
                if (gather != null && sameMonth) {
                  summary = new DateTotalBill(gather.income, gather.pay,
                      AmountCalcUtil.subtract(gather.income, gather.pay));
                }
                JsonArray rows = temp.getRows();
                if (JsonArrayUtil.isEmptyArray(rows)) {
                  hideLoading();
                  if (innerCallback != null) {
                    innerCallback.onSuccess(cache);
                  }
                  return;
                }
                List<BillBean> bills = gson.fromJson(rows, new
                    BillListTypeToken(BillListPresenter.this).getType());
                if (CollectionUtil.isEmptyCollection(bills)) {
                  hideLoading();
                  if (innerCallback != null) {
                    innerCallback.onSuccess(cache);
                  }
                  return;
                }
                // totalPages is taken from the server and replaces the value computed from the
                // local count while the month is still the one shown.
                int pageCount = temp.getPages();
                if (sameMonth) {
                  totalPages = pageCount;
                }
                // Merging and saving run off the UI thread in BillSaveRunnable, which also gets
                // the server page count, the local count and the request's year and month.
                Constants.EXECUTOR.execute(new BillSaveRunnable(BillListPresenter.this, cache,
                    bills, pageCount, allCount, initVY, initVM, innerCallback));
                return;
              } catch (Exception e) {
                // A parse error toasts R.string.j8, then falls through to hide the loading view
                // and cancel the request.
                e.printStackTrace();
                CollectionUtil.showToast(context, resources.getString(R
                    .string.j8));
              }
              hideLoading();
              JsonArrayUtil.cancelRequest(innerCallback);
            }

            @Override
            public void onError(Exception e) {
              ErrorHandlerUtil.onError(this, e);
            }

            @Override
            public void onFailure(String url, String method, Exception e) {
              finishWithResult(BillListPresenter.this, innerCallback, cache);
            }
          }, new boolean[0]);
    } catch (Exception e) {
      e.printStackTrace();
      hideLoading();
      if (innerCallback != null) {
        innerCallback.onSuccess(cache);
      }
    }
  }

  /**
   * Hides the loading view and hands the callback whatever list was passed.
   */
  public static void finishWithResult(BillListPresenter ac, RequestCallback3 callback, List<BillBean>
      cache) {
    ac.hideLoading();
    if (callback != null) {
      callback.onSuccess(cache);
    }
  }

  /**
   * Sorts newBills with BILL_SORT_DESC; with no cached bills they are saved and returned as they
   * are. Otherwise cached bills split, skipping nulls and duplicates by equals, into those with an
   * empty id and those with one. Server bills equal to an id-bearing cached bill are dropped, the
   * rest are saved, and the result is empty-id bills, then the new server bills, then the
   * id-bearing cached bills. Example: cache [A (no id), B (id)] and server [C, B'] with B' equal
   * to B gives saved [C] and result [A, C, B].
   */
  public final List<BillBean> mergeBills(List<BillBean> oldBills,
      List<BillBean> newBills) {
    Collections.sort(newBills, BillBean.BILL_SORT_DESC);
    if (CollectionUtil.isEmptyCollection(oldBills)) {
      billDao.saveBills(newBills);
      return newBills;
    }

    HashMap<String, List<BillBean>> partitionedLists = new HashMap<>(2);
    int size = oldBills.size();
    List<BillBean> unUploadedBills = new ArrayList<>(size);
    List<BillBean> uploadedBills = new ArrayList<>(size);
    for (BillBean temp : oldBills) {
      if (temp == null) {
        continue;
      }
      if (TextUtils.isEmpty(temp.getId())) {
        if (!unUploadedBills.contains(temp)) {
          unUploadedBills.add(temp);
        }
        continue;
      }
      if (!uploadedBills.contains(temp)) {
        uploadedBills.add(temp);
      }
    }
    partitionedLists.put(Constants.LOCAL_KEY, unUploadedBills);
    partitionedLists.put(Constants.UID, uploadedBills);

    List<BillBean> unUploadedList = partitionedLists.get(Constants.LOCAL_KEY);
    List<BillBean> uploadedList = partitionedLists.get(Constants.UID);
    newBills.removeAll(uploadedList);
    if (!CollectionUtil.isEmptyCollection(newBills)) {
      billDao.saveBills(newBills);
      unUploadedList.addAll(newBills);
    }
    unUploadedList.addAll(uploadedList);
    return unUploadedList;
  }

  /**
   * Parses a page answer and merges its rows into cache, which saves new bills; loadCache only
   * decides whether the callback hears of it, so an uncached load just updates the database. A
   * missing data object with code 3004 is posted to the handler as an IndexedRunnable whatever
   * loadCache is.
   */
  public static void handleBillResponse(BillListPresenter ac, ResponseBaseBean response, final List<BillBean> cache, RequestCallback3 callback, boolean
      loadCache) {
    final JsonObject body = UiHelper.extractData(ac.context, response);
    if (body != null) {
      Gson gson = new Gson();
      BillListResBean temp;
      try {
        temp = gson.fromJson(body, new PageResToken(ac).getType());
        if (temp == null) {
          if (loadCache) {
            ac.showError(cache, callback, ac.defaultErrorMessage);
          }
          return;
        }
        JsonArray rows = temp.getRows();
        if (JsonArrayUtil.isEmptyArray(rows)) {
          if (loadCache && callback != null) {
            callback.onSuccess(cache);
          }
          return;
        }
        List<BillBean> bills = gson.fromJson(rows, new BillBeanListToken(ac)
            .getType());
        if (CollectionUtil.isEmptyCollection(bills)) {
          if (loadCache && callback != null) {
            callback.onSuccess(cache);
          }
          return;
        }
        List<BillBean> result = ac.mergeBills(cache, bills);
        if (loadCache && callback != null) {
          callback.onSuccess(result);
        }
        return;
      } catch (Exception e) {
        e.printStackTrace();
        if (loadCache) {
          CollectionUtil.showToast(ac.context, ac.resources.getString(R.string
              .j8));
          JsonArrayUtil.cancelRequest(callback);
        }
      }
    } else {
      int code = response.getCode();
      if (code == 3004) {
        ac.handler.post(new IndexedRunnable(ac, code, callback));
      } else {
        if (loadCache) {
          ac.showError(cache, callback, String.valueOf(response.getCode()), response.getMessage());
        }
      }
    }
  }

  /**
   * Message 2 carries the list to BillMessageCallback on the main looper.
   */
  public static void notifyHandler(BillListPresenter ac, List<BillBean> temp) {
    Message message = Message.obtain();
    message.what = 2;
    message.obj = temp;
    ac.handler.sendMessage(message);
  }

  /**
   * Relays loadPage's response events: with postResult true each event is posted to the
   * presenter's main-looper handler, otherwise it is handled on the calling thread. Completion and
   * failure both deliver the list given at construction.
   */
  public static class BillListCallback implements ResponseListener {

    public final BillListPresenter presenter;
    public final boolean postResult;
    public final RequestCallback3 callback;
    public final List<BillBean> list;

    public BillListCallback(BillListPresenter owner, boolean postResult, RequestCallback3 callback,
        List<BillBean> list) {
      this.presenter = owner;
      this.postResult = postResult;
      this.callback = callback;
      this.list = list;
    }

    @Override
    public synchronized void onComplete() {
      if (postResult) {
        presenter.handler.post(new SuccessRunnable(this));
      } else {
        if (callback != null) {
          callback.onSuccess(list);
        }
      }
    }

    @Override
    public synchronized void onResponse(final ResponseBaseBean response) {
      if (postResult) {
        presenter.handler.post(new ResponseRunnable(this, response));
      } else {
        handleBillResponse(presenter, response, list, callback, postResult);
      }
    }

    @Override
    public synchronized void onFailure(String url, String method, Exception error) {
      if (postResult) {
        presenter.handler.post(new FailureRunnable(this));
      } else {
        if (callback != null) {
          callback.onSuccess(list);
        }
      }
    }

    @Override
    public void onError(Exception e) {
      ErrorHandlerUtil.onError(this, e);
    }
  }

  public static class SuccessRunnable implements Runnable {

    public final BillListCallback owner;

    public SuccessRunnable(BillListCallback owner) {
      this.owner = owner;
    }

    @Override
    public void run() {
      BillListCallback listener = owner;
      if (listener.callback != null) {
        listener.callback.onSuccess(listener.list);
      }
    }
  }

  /**
   * Runs handleBillResponse on the handler's thread with the owner's list, callback and
   * postResult.
   */
  public static class ResponseRunnable implements Runnable {

    public final BillListCallback owner;
    public final ResponseBaseBean bean;

    public ResponseRunnable(BillListCallback owner, ResponseBaseBean responseBaseBean) {
      this.owner = owner;
      bean = responseBaseBean;
    }

    @Override
    public void run() {
      BillListCallback listener = owner;
      ResponseBaseBean response = bean;
      handleBillResponse(listener.presenter, response, listener.list, listener.callback,
          listener.postResult);
    }
  }

  /**
   * Delivers the owner's list on the handler's thread, the same as on completion.
   */
  public static class FailureRunnable implements Runnable {

    public final BillListCallback owner;

    public FailureRunnable(BillListCallback owner) {
      this.owner = owner;
    }

    @Override
    public void run() {
      BillListCallback listener = owner;
      if (listener.callback != null) {
        listener.callback.onSuccess(listener.list);
      }
    }
  }
}

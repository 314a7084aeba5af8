/*
 * Downloads a user's bills for one year from the server page by page and tracks completion with a
 * CountDownLatch. start2 clears the synced flag, registers two countdown callbacks on the API,
 * uses the local bill count to decide whether to fetch, and starts a LatchWaiterRunnable on its
 * own thread. fetchPage sends one request whose result goes to handlePage, which passes non-empty
 * pages to ListLoadTask on the background executor. The main-thread handler advances to the next
 * page on message 1; on message 2 or 3 it hides the view, sets the synced flag and notifies
 * pageListener.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallalor.jizhang.mymoney.enti.BillBean;
import com.jallalor.jizhang.mymoney.enti.BillSyncBean;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class BillSyncLoader {
    public Context context;
    public AppCallback api;
    /**
     * Bills requested per page; currentPage is 1-based and totalPages is taken from the
     * first-phase response.
     */
    public int pageSize = 100;
    public int currentPage = 1;
    public int totalPages;
    /**
     * A default only: the constructor replaces it with the year of DateUtils.currentWeek() when
     * that is not null.
     */
    public int year = 2024;
    /**
     * Per-user store for the synced flag; it is null unless the user name is in phone format, and
     * while it is null flag writes are skipped and isSyncEnabled returns false.
     */
    public PrefsStore3 prefs;
    public View rootView;
    public TextView textView;
    public String titleText;
    public String subtitleText;
    public String messageText;
    public String emptyText;
    public String syncTitle;
    /**
     * Starts at 3; each countDownAndHide call releases one count.
     */
    public CountDownLatch latch;
    public PageListener pageListener;
    public Handler handler;

    public void updateCredentials(String userName, String token) {
        ((SettingsHelper) api).reload(userName, token);
        // Rebuilt for the new user so the flag follows the account.
        this.prefs = !StringUtils2.isPhoneFormat(userName)
                ? null
                : ErrorHandler.createPrefs(context, userName);
    }

    public final void countDownAndHide() {
        if (rootView != null) {
            SystemUtils.makeGone(rootView);
        }
        // Runs whether or not rootView is set, so each ending path still releases one latch count.
        latch.countDown();
    }

    public void start2() {
        PrefsStore3 store = this.prefs;
        if (store != null) {
            // The flag is cleared first, so a sync that stops partway is not read as finished by
            // isSyncEnabled.
            store.putBoolean4(Constants.KEY_BILL_SYNCED, false, new String[0]);
        }
        TextView tv = this.textView;
        if (tv != null) {
            tv.setText("");
        }
        View root = this.rootView;
        if (root != null) {
            SystemUtils.makeVisible(root);
        }

        CountDownCallback firstCallback = new CountDownCallback(this);
        ((BillApiImpl) api).setCallback(1, firstCallback);

        CountDownCallback2 secondCallback = new CountDownCallback2(this);
        ((BillApiImpl) api).setCallback(2, secondCallback);

        BillApiImpl impl = (BillApiImpl) api;
        // -1: not logged in, 1: local bills exist, 0: no local bills
        int localState;
        if (StringUtils2.isPhoneFormat(impl.primaryValue) && !TextUtils.isEmpty(impl.secondaryValue)) {
            BillDbHelper repo = impl.dbHelper;
            String phone = impl.primaryValue;
            // The bill count, or -1 when the database or phone is missing, is turned into state 1
            // or 0 by AppUtils2.isPositiveLong.
            localState = AppUtils2.isPositiveLong(repo.database != null && StringUtils2.isPhoneFormat(phone)
                    ? AppUtils2.countUserBills(repo.database, phone)
                    : -1L) ? 1 : 0;
        } else {
            localState = -1;
        }

        // Not logged in, or a state accepted by BillTypeUtils.isFirst, ends this loader's part
        // without a request; otherwise the label shows emptyText and page 1 is fetched.
        if (localState == -1) {
            countDownAndHide();
        } else if (BillTypeUtils.isFirst(localState)) {
            countDownAndHide();
        } else {
            String msg = emptyText;
            TextView label = this.textView;
            if (label != null) {
                label.setText(msg);
            }
            // Paging restarts from page 1 with no known total, so counters from an earlier run do
            // not carry over.
            currentPage = 1;
            totalPages = 0;
            fetchPage(1);
        }

        // The waiter thread is started on every path, including those that already counted down
        // above.
        new Thread(new LatchWaiterRunnable(this)).start();
    }

    public BillSyncLoader(Context context, View rootView, TextView textView) {
        this.context = context;
        this.rootView = rootView;
        this.textView = textView;
        Resources res = context.getResources();
        titleText = res.getString(R.string.hg);
        subtitleText = res.getString(R.string.hh);
        messageText = res.getString(R.string.p1);
        emptyText = res.getString(R.string.ki);
        String dict = res.getString(R.string.y_);
        res.getString(R.string.gu);
        syncTitle = AppUtils.appendResString(res, R.string.ht, new StringBuilder(dict));
        CalendarDay day = DateUtils.currentWeek();
        if (day != null) {
            this.year = day.year;
        }
        this.api = new BillApiImpl(context);
        this.latch = new CountDownLatch(3);
        Handler.Callback handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Message 1 advances paging: with totalPages 3, finishing page 3 moves currentPage
                // to 4, which exceeds the total and ends the sync, while pages 1 and 2 lead to a
                // phase-2 fetch of the next page.
                int what = message.what;
                if (what == 1) {
                    currentPage++;
                    if (currentPage > totalPages) {
                        countDownAndHide();
                    } else {
                        fetchPage(2);
                    }
                } else if (what == 2 || what == 3) {
                    View v = BillSyncLoader.this.rootView;
                    if (v != null) {
                        SystemUtils.makeGone(v);
                    }
                    PrefsStore3 st = BillSyncLoader.this.prefs;
                    if (st != null) {
                        st.putBoolean4(Constants.KEY_BILL_SYNCED, true, new String[0]);
                    }
                    PageListener pl = BillSyncLoader.this.pageListener;
                    if (pl != null) {
                        pl.onDataChanged();
                    }
                }
                return false;
            }
        };
        this.handler = new Handler(handlerCallback);
        BillApiImpl impl = (BillApiImpl) api;
        this.prefs = StringUtils2.isPhoneFormat(impl.primaryValue)
                ? ErrorHandler.createPrefs(context, impl.primaryValue)
                : null;
    }

    public boolean isSyncEnabled() {
        PrefsStore3 store = this.prefs;
        if (store == null) {
            return false;
        }
        // Reads the shared static PrefsStore3.prefs under the digested KEY_BILL_SYNCED; a key that
        // was never written reads as false.
        SharedPreferences preferences = PrefsStore3.prefs;
        String key = CollectionUtil.digestWithSuffix(Constants.KEY_BILL_SYNCED, new String[0]);
        return preferences.contains(key) ? preferences.getBoolean(key, false) : false;
    }

    public final void fetchPage(int phase) {
        AppCallback api = this.api;
        // Page, size and year are captured now, so a later change to currentPage does not alter
        // this request.
        int page = currentPage;
        int size = pageSize;
        int yr = year;
        ResultCallback4 cb = new ResultCallback4() {
            @Override
            public void onSuccess(Object result, Object[] extra) {
                BillSyncBean bean = (BillSyncBean) result;
                // The first phase also records totalPages from the response; each phase passes the
                // opposite phase number to handlePage.
                if (BillTypeUtils.isFirst(phase)) {
                    totalPages = bean.getTotalPage();
                    handlePage(2, bean);
                } else if (BillTypeUtils.isSecond(phase)) {
                    handlePage(1, bean);
                }
            }

            @Override
            public void onComplete() {
                // All three non-success outcomes show a toast and release one latch count, so a
                // failed page ends the sync without setting the synced flag.
                CollectionUtil.showToast(context, messageText);
                countDownAndHide();
            }

            @Override
            public void onFailure(String... args) {
                CollectionUtil.showToast(context, UiHelper.joinArgs(syncTitle, titleText, args));
                countDownAndHide();
            }

            @Override
            public void onError(Exception e) {
                Context ctx = context;
                AppUtils.appendAndToast(new StringBuilder(subtitleText), syncTitle, ctx);
                countDownAndHide();
            }
        };
        BillApiImpl impl = (BillApiImpl) api;
        // Without a phone-format user and a token no request is sent and onFailure gets
        // impl.titleText. An exception from fetchBills is routed to onError.
        if (StringUtils2.isPhoneFormat(impl.primaryValue) && !TextUtils.isEmpty(impl.secondaryValue)) {
            try {
                impl.service.fetchBills(impl.primaryValue, impl.secondaryValue, page, size, yr, new BillSyncCallback(impl, cb));
            } catch (Exception e) {
                e.printStackTrace();
                cb.onError(e);
            }
        } else {
            cb.onFailure(impl.titleText);
        }
    }

    public final void handlePage(int phase, BillSyncBean response) {
        List<BillBean> bills = response.getBills();
        boolean isEmpty = CollectionUtil.isEmptyCollection(bills);
        // Ends the sync when the page count and the page contents disagree: no positive total but
        // bills present, or a positive total with an empty list.
        if ((AppUtils2.isNotPositiveInt(totalPages) && !isEmpty)
                || (AppUtils2.isPositiveInt(totalPages) && isEmpty)) {
            countDownAndHide();
        } else if (isEmpty) {
            if (BillTypeUtils.isFirst(phase)) {
                int pages = totalPages;
            } else {
                BillTypeUtils.isSecond(phase);
            }
            countDownAndHide();
        } else {
            // Non-empty pages go to ListLoadTask on the background executor; paging continues only
            // when the handler later receives message 1.
            Constants.BACKGROUND_EXECUTOR.execute(new ListLoadTask(this, bills));
        }
    }
}

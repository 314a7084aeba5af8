/*
 * Drives the mall and welfare-task screen of a WelfareNewFragment. It fetches categories,
 * commodity pages and task progress through CommodityService and its ServerDataLoader, then binds
 * the results to the public view fields. Category taps rewind the service's paging fields and load
 * page 1. dismiss loads the next page of selectedCategoryId, merges it into commodities and
 * reports progress through commodityWrapAdapter.loadState. refreshAll picks the task and points
 * requests by loggedIn and the service's primaryValue and secondaryValue. The RecyclerViews,
 * buttons, text views and scrollListener are not assigned in this class, so they must be set
 * before any callback reaches the update methods.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnevo.recycler.ap.CommonRecyclerAdapter;
import com.talnevo.recycler.n.NestedRefreshScrollListener;
import com.jallalor.jizhang.mymoney.enti.CommodityBean;
import com.jallalor.jizhang.mymoney.enti.MallBean;
import com.jallalor.jizhang.mymoney.enti.TaskListBean;
import com.jallalor.jizhang.mymoney.gu.MallCategoryAdapter;
import com.jallalor.jizhang.mymoney.gu.MallListAdapter;
import com.jallalor.jizhang.mymoney.gu.MallListWrapAdapter;
import com.jallalor.jizhang.mymoney.ui.WelfareNewFragment;
import com.jallalor.jizhang.mymoney.ui.ac.CommodityDetailActivity;
import com.jallalor.jizhang.mymoney.ui.ac.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;

//商城表现层
public class WelfareFragmentPresenter implements Releasable2, ItemSelectionListener, Dismissible, MallView {

    public Context context;

    /**
     * Points format strings, each filled with one number: task1Format feeds the second task row,
     * task2Format the third and task3Format the fourth, as updateTaskViews shows.
     */
    public String task1Format;
    public String task2Format;
    public String task3Format;
    public String loginHint;
    /**
     * progressHint and rewardHint are the action and cancel texts of every showTaskDialog dialog;
     * doneHint, claimHint, claimedHint and emptyHint are its messages, picked by step.
     */
    public String progressHint;
    public String doneHint;
    public String rewardHint;
    public String claimHint;
    public String claimedHint;
    public String emptyHint;
    /**
     * errorTitle and errorMessage are joined with the server's failure messages for toasts;
     * loginRequiredText is toasted on onComplete and when the network is down; networkErrorText is
     * toasted on onError.
     */
    public String errorTitle;
    public String errorMessage;
    public String loginRequiredText;
    public String networkErrorText;
    /**
     * Label of the category with id 1000 that updateCategories always puts first.
     */
    public String allCategoryText;
    public String moreText;
    public String refreshText;
    /**
     * goText and doneText label the first task button by whether that task is finished;
     * receivedText labels a finished second or third task button.
     */
    public String goText;
    public String doneText;
    public String buttonText;
    public String receivedText;
    public String task1Text;

    /**
     * Labels for unfinished tasks: task1ButtonText goes on task2Button together with
     * task1Listener, and task2ButtonText goes on task3Button together with task2Listener.
     */
    public String task1ButtonText;
    public String task2ButtonText;
    public String task3ButtonText;

    public int accentColor;
    public Drawable normalBackground;
    public Drawable doneBackground;
    public int normalTextColor;
    public int doneTextColor;
    //数据存取工具
    public PreferenceStore helper;

    /**
     * Built in the constructor with this presenter as its view; its pageIndex, pageCount, loadMore
     * and requestType fields hold the paging state that category taps reset and dismiss advances.
     */
    public CommodityService model;
    //权限加载者
    public PermissionHelper loader;
    /**
     * The one dialog shown by showTaskDialog; a new dialog, release and openLoginForResult each
     * dismiss it.
     */
    public CustomDialog loadingDialog;

    public WelfareNewFragment fragment;
    //if logged in
    public boolean loggedIn;
    /**
     * Commodities shown so far: loadCommodities merges page 1 into it with mergeLists' flag false,
     * dismiss merges later pages with the flag true, and the whole list is rebound each time.
     */
    public List<CommodityBean> commodities;
    /**
     * Categories with the all entry first; updateCategories refills this same list, and the
     * category click reads it when categoryAdapter is not built yet.
     */
    public List<MallBean> categories;
    public WelfareSource presenterHelper;
    /**
     * Set on task2Button while its task is unfinished.
     */
    public View.OnClickListener task1Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLoginButtonClicked(WelfareFragmentPresenter.this);
        }
    };
    /**
     * Set on task3Button while its task is unfinished.
     */
    public View.OnClickListener task2Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTaskButtonClicked(WelfareFragmentPresenter.this);
        }
    };
    //分类点击后切换并加载该分类的商品
    public ItemSelectionListener categoryClickListener = new ItemSelectionListener() {
        // Takes the tapped category from the adapter, or from categories when no adapter exists
        // yet, and ignores a null or out-of-range entry. Switching to a different id first sets
        // the footer to state 1, clears scrollListener.loading and rewinds the service to page 1
        // of 1 with loadMore false. Tapping the current id again does nothing once categoryLoaded
        // is true; before that, it re-requests page 1. For example, with 1000 selected and loaded,
        // tapping id 5 resets paging and loads page 1 of category 5.
        @Override
        public void onItemSelected(int position) {
            CommonRecyclerAdapter adapter = categoryAdapter;
            MallBean entity;
            if (adapter != null) {
                entity = (MallBean) adapter.getItem(position);
            } else if (!CollectionUtil.isIndexOutOfRange(categories, position)) {
                entity = categories.get(position);
            } else {
                entity = null;
            }
            if (entity == null) {
                return;
            }
            int categoryId = entity.getCateId();
            if (selectedCategoryId != categoryId) {
                if (commodityWrapAdapter != null) {
                    commodityWrapAdapter.loadState = 1;
                    commodityWrapAdapter.notifyDataSetChanged();
                }
                scrollListener.loading = false;
                CommodityService cache = model;
                if (cache != null) {
                    CommodityService service = (CommodityService) cache;
                    service.pageIndex = 1;
                    service.pageCount = 1;
                    service.loadMore = false;
                }
            }
            if (selectedCategoryId == categoryId && categoryLoaded) {
                return;
            }
            selectedCategoryId = categoryId;
            categoryLoaded = false;
            CommodityService cache = model;
            ListLoadCallback2 callback = new ListLoadCallback2(WelfareFragmentPresenter.this);
            CommodityService service = (CommodityService) cache;
            // requestType is set before loadGoods so that the next dismiss sees the same category
            // and advances or retries the page instead of restarting at 1.
            service.requestType = categoryId;
            service.loadGoods(categoryId, 1, callback);
        }
    };
    public RecyclerView commodityListView;
    public MallListWrapAdapter commodityWrapAdapter;
    public MallListAdapter commodityAdapter;
    public RecyclerView categoryListView;
    public MallCategoryAdapter categoryAdapter;
    public ConstraintLayout emptyLayout;
    /**
     * Id of the category being shown; loadCommodities sets it to 1000, the id of the all entry,
     * and dismiss pages through this id.
     */
    public int selectedCategoryId;
    /**
     * loadCategories clears taskLoaded and its successful response sets it; loadCommodities does
     * the same with categoryLoaded, which category taps read to skip a reload.
     */
    public boolean taskLoaded;
    public boolean categoryLoaded;
    public boolean loginPending;
    /**
     * Every paging callback and every switch to another category set its loading flag back to
     * false.
     */
    public NestedRefreshScrollListener scrollListener;
    /**
     * Sent with every commodity opened in onItemSelected; it starts at -1 and is not changed in
     * this class.
     */
    public long lastCommodityId = -1L;
    public ImageView bannerImage;
    public TextView bannerText;
    public TextView titleView;
    public Button task1Button;
    public TextView task1ProgressView;
    public TextView subtitleView;
    public Button task2Button;
    public TextView task2ProgressView;
    public TextView task2PointsView;
    public Button task3Button;
    public TextView task3ProgressView;
    public TextView task3PointsView;
    public Button loginButton;
    public TextView task4PointsView;
    public NestedScrollView scrollView;
    /**
     * Limit of the task at index 2, or 6 after an empty task list.
     */
    public int task3Limit;
    public Button extraButton1;

    /**
     * Needs a fragment that is attached, because Fragment.getContext() returns null otherwise and
     * the chained call would throw. Every text, colour and drawable is read once here from
     * resources. helper and model are created last, and model receives this presenter as its view.
     */
    public WelfareFragmentPresenter(WelfareNewFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getContext().getApplicationContext();
        Resources res = context.getResources();
        String titleFormat = res.getString(R.string.fu);
        String pointsFormat = res.getString(R.string.mt);
        String progressPointsFormat = res.getString(R.string.a2g);
        String inviteFormat = res.getString(R.string.lm);
        this.task1Format = pointsFormat;
        this.task2Format = progressPointsFormat;
        this.task3Format = inviteFormat;

        String loginHint = res.getString(R.string.fp);
        String inviteHint = res.getString(R.string.lv);
        String progressReachedHint = res.getString(R.string.yv);
        String progressDoneHint = res.getString(R.string.yw);
        String rewardHint = res.getString(R.string.dj);
        String claimHint = res.getString(R.string.yr);
        String cancelHint = res.getString(R.string.yq);
        String onShareHint = res.getString(R.string.yy);
        String claimedHint = res.getString(R.string.yz);
        String onRequestHint = res.getString(R.string.gr);
        String emptySearchHint = res.getString(R.string.yu);
        this.loginHint = loginHint;
        this.progressHint = progressReachedHint;
        this.doneHint = progressDoneHint;
        this.rewardHint = rewardHint;
        this.claimHint = claimHint;
        this.claimedHint = claimedHint;
        this.emptyHint = emptySearchHint;

        String errorTitle = res.getString(R.string.jf);
        String errorMessage = res.getString(R.string.hg);
        String promptText = res.getString(R.string.p1);
        String networkError = res.getString(R.string.ke);
        String categoryTitle = res.getString(R.string.br);
        String buttonReachedText = res.getString(R.string.jk);
        String buttonDoneText = res.getString(R.string.hh);
        String buttonText1 = res.getString(R.string.pb);
        String buttonText2 = res.getString(R.string.jq);
        this.errorTitle = errorTitle;
        this.errorMessage = errorMessage;
        this.loginRequiredText = promptText;
        this.networkErrorText = networkError;
        this.allCategoryText = categoryTitle;
        this.moreText = buttonReachedText;
        this.refreshText = buttonDoneText;
        int color = res.getColor(R.color.a3);
        this.accentColor = color;
        String progressButtonText = res.getString(R.string.ox);
        this.buttonText = progressButtonText;
        String reachedButtonText = res.getString(R.string.xh);
        this.doneText = reachedButtonText;
        reachedButtonText = res.getString(R.string.x7);
        this.goText = reachedButtonText;
        reachedButtonText = res.getString(R.string.f1);
        this.receivedText = reachedButtonText;
        Drawable drawable = res.getDrawable(R.drawable.jj);
        this.normalBackground = drawable;
        drawable = res.getDrawable(R.drawable.jh);
        this.doneBackground = drawable;
        int normalTextColor = res.getColor(R.color.ku);
        this.normalTextColor = normalTextColor;
        int doneTextColor = res.getColor(R.color.cr);
        this.doneTextColor = doneTextColor;
        String s = res.getString(R.string.yb);
        this.task1Text = s;
        reachedButtonText = res.getString(R.string.yp);
        this.task1ButtonText = reachedButtonText;
        reachedButtonText = res.getString(R.string.jz);
        this.task2ButtonText = reachedButtonText;
        reachedButtonText = res.getString(R.string.p_);
        this.task3ButtonText = reachedButtonText;

        this.helper = PreferenceStore.getInstance(context);
        this.model = new CommodityService(context, this);
    }

    //加载当前分类的下一页商品
    @Override
    public void dismiss() {
        // Reports progress through commodityWrapAdapter.loadState: 2 while loading, then 3 on
        // success, 6 on onComplete, 5 on failure, 7 on error, and 4 when no page is left. A
        // success clears the service's loadMore, so the next call moves to the following page.
        // Every other outcome sets loadMore, so the next call retries the same page. A
        // selectedCategoryId that differs from requestType restarts at page 1.
        if (commodityWrapAdapter != null) {
            commodityWrapAdapter.loadState = 2;
            commodityWrapAdapter.notifyDataSetChanged();
        }
        CommodityService cache = model;
        final int categoryId = selectedCategoryId;
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public void onSuccess(Object result, Object[] objects) {
                List list = (List) result;
                if (commodityWrapAdapter != null) {
                    commodityWrapAdapter.loadState = 3;
                    commodityWrapAdapter.notifyDataSetChanged();
                }
                scrollListener.loading = false;
                ((CommodityService) model).loadMore = false;
                commodities = ViewTextUtils.mergeLists(commodities, list, true);
                updateCommodityList(WelfareFragmentPresenter.this, commodities);
            }

            @Override
            public void onComplete() {
                CollectionUtil.showToast(context, loginRequiredText);
                if (commodityWrapAdapter != null) {
                    commodityWrapAdapter.loadState = 6;
                    commodityWrapAdapter.notifyDataSetChanged();
                }
                scrollListener.loading = false;
                ((CommodityService) model).loadMore = true;
            }

            @Override
            public void onFailure(String... failureMessages) {
                CollectionUtil.showToast(context, UiHelper.joinArgs(errorTitle, errorMessage, failureMessages));
                if (commodityWrapAdapter != null) {
                    commodityWrapAdapter.loadState = 5;
                    commodityWrapAdapter.notifyDataSetChanged();
                }
                scrollListener.loading = false;
                ((CommodityService) model).loadMore = true;
            }

            @Override
            public void onError(Exception e) {
                CollectionUtil.showToast(context, networkErrorText);
                if (commodityWrapAdapter != null) {
                    commodityWrapAdapter.loadState = 7;
                    commodityWrapAdapter.notifyDataSetChanged();
                }
                scrollListener.loading = false;
                ((CommodityService) model).loadMore = true;
            }
        };
        // For example, after page 2 succeeds, loadMore is false and the next call requests page 3.
        // If page 3 then fails, loadMore is true and the following call asks for page 3 again.
        CommodityService service = (CommodityService) cache;
        if (service.requestType != categoryId) {
            service.pageIndex = 1;
            service.requestType = categoryId;
        } else if (!service.loadMore) {
            service.pageIndex++;
        }
        int page = service.pageIndex;
        // Past pageCount no request is sent, and the end state 4 goes to the adapter of the
        // service's view. For example, with pageCount 3 and page 3 loaded, the next call raises
        // pageIndex to 4 and sends nothing.
        if (page > service.pageCount) {
            MallView view = service.mallView;
            if (view != null) {
                MallListWrapAdapter wrapAdapter = ((WelfareFragmentPresenter) view).commodityWrapAdapter;
                if (wrapAdapter != null) {
                    wrapAdapter.loadState = 4;
                    wrapAdapter.notifyDataSetChanged();
                }
            }
        } else {
            service.loadGoods(categoryId, page, callback);
        }
    }

    /**
     * Logged out, the tasks are searched with null phone and token; logged in, both the task list
     * and the points request need a phone in phone format and a non-empty token.
     */
    public void refreshAll() {
        // Each branch builds its own WelfareCallback; when logged in, the task request and the
        // points request are issued separately, each with its own callback.
        if (!loggedIn) {
            CommodityService cache = this.model;
            WelfareCallback callback = new WelfareCallback(this);
            ((CommodityService) cache).searchGoods(null, null, callback);
        } else {
            CommodityService cache = this.model;
            WelfareCallback callback = new WelfareCallback(this);
            CommodityService service = (CommodityService) cache;
            if (StringUtils2.isPhoneFormat(service.primaryValue) && !TextUtils.isEmpty(service.secondaryValue)) {
                service.searchGoods(service.primaryValue, service.secondaryValue, callback);
            } else {
                // Without a phone-format primaryValue and a non-empty secondaryValue, no task
                // request is sent and the rows show the defaults drawn for an empty list.
                updateTaskViews(callback.presenter, null);
            }
            CommodityService commodityModel = this.model;
            WelfarePointsCallback commodityCallback = new WelfarePointsCallback(this);
            CommodityService service2 = (CommodityService) commodityModel;
            if (StringUtils2.isPhoneFormat(service2.primaryValue) && !TextUtils.isEmpty(service2.secondaryValue)) {
                try {
                    ServerDataLoader loader = service2.mallApi;
                    String phone = service2.primaryValue;
                    String name = service2.secondaryValue;
                    PointsListener listener = new PointsListener(service2, commodityCallback);
                    if (loader == null) {
                        throw null;
                    }
                    // The URL is the base from ApiUrlProvider.randomApiUrl() plus
                    // Constants.API_PATH_POINTS; the body is UiHelper.requestJson built from the
                    // phone and secondaryValue, which also go to requestData beside the
                    // PointsListener.
                    String url = ApiUrlProvider.randomApiUrl() + Constants.API_PATH_POINTS;
                    loader.requestData(url, UiHelper.requestJson(loader.appContext, phone, name).toString(), phone, name, listener);
                } catch (Exception e) {
                    // An exception thrown while building or sending the request is printed and
                    // handed to the callback's onError.
                    e.printStackTrace();
                    commodityCallback.onError(e);
                }
            } else {
                // When the check fails, onFailure is called with an empty message array.
                commodityCallback.onFailure(new String[0]);
            }
        }
    }

    @Override
    public void release() {
        UiHelper.dismissDialog(loadingDialog);
    }

    /**
     * Closes any open dialog and builds a new one from a layout resource. The action text always
     * reads progressHint and the cancel text rewardHint; step picks the message and the action's
     * listener. ResultChecker.isPrimary and isSecondary are tested before the literal 3 and 4, so
     * they win if they accept those values. A step that no branch accepts keeps the layout's own
     * message and sets no action listener. With no content view, nothing is shown and
     * loadingDialog still refers to the dismissed dialog.
     */
    public final void showTaskDialog(int step) {
        UiHelper.dismissDialog(loadingDialog);
        final CustomDialog.DialogBuilder builder = UiHelper.buildDialog(fragment.getContext(), R.layout.cd);
        View decorView = builder.contentView;
        if (decorView == null) {
            return;
        }
        TextView messageText = (TextView) decorView.findViewById(R.id.ma);
        TextView actionText = (TextView) decorView.findViewById(R.id.mz);
        TextView cancelText = (TextView) decorView.findViewById(R.id.mx);
        cancelText.setTextColor(accentColor);
        //取消
        cancelText.setOnClickListener(new DialogCancelListener(this));
        actionText.setText(progressHint);
        cancelText.setText(rewardHint);
        if (ResultChecker.isPrimary(step)) {
            messageText.setText(doneHint);
            actionText.setOnClickListener(new PositionClickListener(this, step));
        } else if (ResultChecker.isSecondary(step)) {
            messageText.setText(claimHint);
            actionText.setOnClickListener(new SlotClickListener(this, step));
        } else if (step == 3) {
            messageText.setText(claimedHint);
            actionText.setOnClickListener(new PositionClickListener(this, step));
        } else if (step == 4) {
            messageText.setText(emptyHint);
            actionText.setOnClickListener(new ButtonClickListener2(this, step));
        }
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Fetches the mall categories. A failure, an error, or an exception thrown while sending falls
     * back to updateCategories with null, which leaves only the all entry. onComplete only shows a
     * toast and keeps the current list.
     */
    public final void loadCategories() {
        this.taskLoaded = false;
        CommodityService cacheKeyHolder = this.model;
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public void onSuccess(Object result, Object[] objects) {
                List list = (List) result;
                updateCategories(WelfareFragmentPresenter.this, list);
                taskLoaded = true;
            }

            @Override
            public void onComplete() {
                CollectionUtil.showToast(context, loginRequiredText);
            }

            @Override
            public void onFailure(String... failureMessages) {
                updateCategories(WelfareFragmentPresenter.this, null);
            }

            @Override
            public void onError(Exception e) {
                updateCategories(WelfareFragmentPresenter.this, null);
            }
        };
        CommodityService commodityService = (CommodityService) cacheKeyHolder;
        if (commodityService == null) {
            throw null;
        }
        try {
            ServerDataLoader loader = commodityService.mallApi;
            CategoryResponseListener responseListener = new CategoryResponseListener(commodityService, callback);
            if (loader == null) {
                throw null;
            }
            // The URL is ApiUrlProvider.randomApiUrl() plus URL_MALL_CATEGORY, and the body is
            // UiHelper's default JSON for the loader's context.
            String url = ApiUrlProvider.randomApiUrl() + AppConstants.URL_MALL_CATEGORY;
            loader.requestData(url, UiHelper.requestDefaultJson(loader.appContext).toString(), responseListener);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * Loads page 1 of all commodities and selects id 1000, which matches the entry that
     * updateCategories puts first, so a later tap on that entry is ignored once categoryLoaded is
     * true. The varargs matter only in onComplete: the empty layout replaces the list only when
     * CollectionUtil.isEmptyBooleanArray accepts them. Failures and errors only toast and leave
     * the current list in place.
     */
    public final void loadCommodities(final boolean... taskLoaded) {
        this.categoryLoaded = false;
        this.selectedCategoryId = 1000;
        ((CommodityService) this.model).loadGoodsList(1, new ResultCallback4() {
            @Override
            public void onSuccess(Object result, Object[] objects) {
                List list = (List) result;
                commodities = ViewTextUtils.mergeLists(commodities, list, false);
                updateCommodityList(WelfareFragmentPresenter.this, commodities);
                categoryLoaded = true;
            }

            @Override
            public void onComplete() {
                CollectionUtil.showToast(context, loginRequiredText);
                if (CollectionUtil.isEmptyBooleanArray(taskLoaded)) {
                    SystemUtils.makeVisible(emptyLayout);
                    SystemUtils.makeGone(commodityListView);
                }
            }

            @Override
            public void onFailure(String... failureMessages) {
                CollectionUtil.showToast(context, UiHelper.joinArgs(errorTitle, errorMessage, failureMessages));
            }

            @Override
            public void onError(Exception e) {
                CollectionUtil.showToast(context, networkErrorText);
            }
        });
    }

    /**
     * Returns null for an index that CollectionUtil.isIndexOutOfRange rejects, so updateTaskViews
     * skips rows the list does not cover.
     */
    public final TaskListBean getTaskAt(List<TaskListBean> list, int index) {
        return CollectionUtil.isIndexOutOfRange(list, index) ? null : list.get(index);
    }

    /**
     * Restores the normal colour and background as well as the text and listener, undoing the done
     * style that updateTaskViews may have put on the same button.
     */
    public final void setTaskButton(Button button, String text, View.OnClickListener listener) {
        button.setTextColor(normalTextColor);
        button.setBackground(normalBackground);
        button.setText(text);
        button.setOnClickListener(listener);
    }


    /**
     * updateCommodityList hands this presenter to MallListAdapter. Nothing opens before that
     * adapter exists or when it has no item at position. The detail screen receives the commodity
     * and lastCommodityId, and its result returns to the fragment under request code 21.
     */
    @Override
    public void onItemSelected(int position) {
        if (commodityAdapter == null) {
            return;
        }
        CommodityBean entity = commodityAdapter.getItem(position);
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CommodityDetailActivity.class);
        intent.putExtra(Constants.EXTRA_RESULT, entity);
        intent.putExtra(Constants.EXTRA_COMMODITY_ID, lastCommodityId);
        fragment.startActivityForResult(intent, 21);
    }


    /**
     * Runs from task1Listener. Logged out, it shows the step 2 dialog. Logged in, it starts
     * BKeepingNavigator only through loader's permission check, and does nothing when loader is
     * null.
     */
    public static void onLoginButtonClicked(WelfareFragmentPresenter presenter) {
        if (!presenter.loggedIn) {
            presenter.showTaskDialog(2);
        } else if (presenter.loader != null) {
            presenter.loader.checkPermissions(new BKeepingNavigator(presenter));
        }
    }

    /**
     * Runs from task2Listener. The network check comes first, so an offline tap only toasts
     * loginRequiredText whatever the login state. Logged out, it shows the step 3 dialog. Logged
     * in, it starts VideoCenterLauncher through the permission check, or does nothing when loader
     * is null.
     */
    public static void onTaskButtonClicked(WelfareFragmentPresenter presenter) {
        if (!CollectionUtil.isNetworkAvailable(presenter.context)) {
            CollectionUtil.showToast(presenter.context, presenter.loginRequiredText);
        } else if (!presenter.loggedIn) {
            presenter.showTaskDialog(3);
        } else if (presenter.loader != null) {
            presenter.loader.checkPermissions(new VideoCenterLauncher(presenter));
        }
    }

    /**
     * Closes the dialog, clears loginPending and starts the login screen with type 5; the result
     * returns to the fragment under request code 11.
     */
    public static void openLoginForResult(WelfareFragmentPresenter presenter, int step) {
        UiHelper.dismissDialog(presenter.loadingDialog);
        Intent intent = new Intent(presenter.fragment.getContext(), LoginNewActivity.class);
        intent.putExtra(Constants.EXTRA_TYPE, 5);
        presenter.loginPending = false;
        presenter.fragment.startActivityForResult(intent, 11);
    }

    /**
     * Binds the task rows by list position: index 0 drives the first row, 1 the second, 2 the
     * third, and 3 only the points of the fourth. An empty or null list draws fixed defaults; for
     * example, the third row's progress is formatted from 0 and 6, and task3Limit becomes 6. A row
     * whose index is missing keeps what it showed before. A task counts as done when finished is
     * at least its limit. For example, 3 of 3 gives the second or third button the done colours,
     * receivedText and a ClickHandler2, while 2 of 3 restores the normal button.
     */
    public static void updateTaskViews(WelfareFragmentPresenter presenter, List list) {
        if (presenter == null) {
            throw null;
        }
        if (CollectionUtil.isEmptyCollection(list)) {
            String progressFormat = String.format(DateUtils.keyPrefix, 0, 1);
            presenter.task1ProgressView.setText(progressFormat);
            presenter.task1Button.setText(presenter.goText);
            String progress = String.format(DateUtils.keyPrefix, 0, 10);
            presenter.task2ProgressView.setText(progress);
            progress = String.format(presenter.task1Format, new Object[]{1});
            presenter.task2PointsView.setText(progress);
            presenter.setTaskButton(presenter.task2Button, presenter.task1ButtonText, presenter.task1Listener);
            progress = String.format(DateUtils.keyPrefix, 0, 6);
            presenter.task3ProgressView.setText(progress);
            progress = String.format(presenter.task2Format, new Object[]{10});
            presenter.task3PointsView.setText(progress);
            presenter.setTaskButton(presenter.task3Button, presenter.task2ButtonText, presenter.task2Listener);
            presenter.task3Limit = 6;
            progress = String.format(presenter.task3Format, new Object[]{999});
            presenter.task4PointsView.setText(progress);
        } else {
            // The first row only swaps its button text between doneText and goText; its listener
            // and style stay as they are.
            TaskListBean task1 = presenter.getTaskAt(list, 0);
            if (task1 != null) {
                int n = task1.getFinished();
                int m = task1.getLimitNum();
                String progress = String.format(DateUtils.keyPrefix, n, m);
                presenter.task1ProgressView.setText(progress);
                if (n >= m) {
                    presenter.task1Button.setText(presenter.doneText);
                } else {
                    presenter.task1Button.setText(presenter.goText);
                }
            }
            task1 = presenter.getTaskAt(list, 1);
            if (task1 != null) {
                int n = task1.getFinished();
                int m = task1.getLimitNum();
                String progress = String.format(DateUtils.keyPrefix, n, m);
                String progressPoints = String.format(presenter.task1Format, new Object[]{task1.getPoints()});
                presenter.task2ProgressView.setText(progress);
                presenter.task2PointsView.setText(progressPoints);
                if (n >= m) {
                    presenter.task2Button.setTextColor(presenter.doneTextColor);
                    presenter.task2Button.setBackground(presenter.doneBackground);
                    presenter.task2Button.setText(presenter.receivedText);
                    // ClickHandler2 replaces the unfinished listener, so a done button no longer
                    // runs onLoginButtonClicked.
                    presenter.task2Button.setOnClickListener(new ClickHandler2(presenter));
                } else {
                    presenter.setTaskButton(presenter.task2Button, presenter.task1ButtonText, presenter.task1Listener);
                }
            }
            task1 = presenter.getTaskAt(list, 2);
            if (task1 != null) {
                int n = task1.getFinished();
                int m = task1.getLimitNum();
                presenter.task3Limit = m;
                String progress = String.format(DateUtils.keyPrefix, n, m);
                String progressPoints = String.format(presenter.task2Format, new Object[]{task1.getPoints()});
                presenter.task3ProgressView.setText(progress);
                presenter.task3PointsView.setText(progressPoints);
                if (n >= m) {
                    presenter.task3Button.setTextColor(presenter.doneTextColor);
                    presenter.task3Button.setBackground(presenter.doneBackground);
                    presenter.task3Button.setText(presenter.receivedText);
                    presenter.task3Button.setOnClickListener(new ClickHandler2(presenter));
                } else {
                    presenter.setTaskButton(presenter.task3Button, presenter.task2ButtonText, presenter.task2Listener);
                }
            }
            task1 = presenter.getTaskAt(list, 3);
            if (task1 != null) {
                String progressPoints = String.format(presenter.task3Format, new Object[]{task1.getPoints()});
                presenter.task4PointsView.setText(progressPoints);
            }
        }
    }

    /**
     * Refills categories in place: the all entry with id 1000 always comes first, followed by a
     * copy of the given list, so [A, B] gives [all, A, B] and null gives [all]. The first call
     * builds a horizontal MallCategoryAdapter wired to categoryClickListener; later calls pass the
     * list to setData. Both paths scroll back to the first item.
     */
    public static void updateCategories(WelfareFragmentPresenter presenter, List list) {
        if (presenter.categories != null) {
            presenter.categories.clear();
        }
        if (presenter.categories == null) {
            presenter.categories = new ArrayList<>();
        }
        MallBean category = new MallBean(1000, presenter.allCategoryText);
        boolean isEmptyCategories = CollectionUtil.isEmptyCollection(list);
        presenter.categories.add(category);
        if (!isEmptyCategories) {
            presenter.categories.addAll(new ArrayList(list));
        }
        List categories = presenter.categories;
        CommonRecyclerAdapter adapter = presenter.categoryAdapter;
        if (adapter == null) {
            presenter.categoryAdapter = new MallCategoryAdapter(presenter.context, categories, presenter.categoryClickListener);
            LinearLayoutManager manager = new LinearLayoutManager(presenter.context, RecyclerView.HORIZONTAL, false);
            presenter.categoryListView.setLayoutManager(manager);
            presenter.categoryListView.setAdapter(presenter.categoryAdapter);
            presenter.categoryListView.scrollToPosition(0);
        } else {
            adapter.setData(categories);
            presenter.categoryListView.scrollToPosition(0);
        }
    }

    /**
     * An empty or null list shows emptyLayout and hides the RecyclerView; a non-empty one does the
     * reverse. The first non-empty list builds MallListAdapter, wraps it in the
     * MallListWrapAdapter that carries loadState, sets a grid with spans from MallSpanSizeLookup
     * and scrolls the outer view to the top. Later lists go through the inner adapter's setData
     * followed by a notify on the wrapper.
     */
    public static void updateCommodityList(WelfareFragmentPresenter presenter, List list) {
        if (presenter == null) {
            throw null;
        }
        if (CollectionUtil.isEmptyCollection(list)) {
            SystemUtils.makeVisible(presenter.emptyLayout);
            SystemUtils.makeGone(presenter.commodityListView);
        } else {
            SystemUtils.makeVisible(presenter.commodityListView);
            SystemUtils.makeGone(presenter.emptyLayout);
            if (presenter.commodityAdapter == null) {
                presenter.commodityAdapter = new MallListAdapter(presenter.context, list, presenter);
                presenter.commodityWrapAdapter = new MallListWrapAdapter(presenter.fragment.getActivity(), presenter.commodityAdapter, R.layout.cn);
                // Two spans, orientation 1, which is RecyclerView.VERTICAL, and not reversed.
                GridLayoutManager manager = new GridLayoutManager(presenter.context, 2, 1, false);
                manager.setSpanSizeLookup(new MallSpanSizeLookup(presenter, manager));
                presenter.commodityListView.setLayoutManager(manager);
                presenter.commodityListView.setAdapter(presenter.commodityWrapAdapter);
                UiHelper.scrollToTop(presenter.scrollView);
            } else {
                MallListWrapAdapter wrapAdapter = presenter.commodityWrapAdapter;
                CommonRecyclerAdapter adapter = wrapAdapter.innerAdapter;
                if (adapter != null) {
                    adapter.setData(list);
                }
                wrapAdapter.notifyDataSetChanged();
            }
        }
    }
}

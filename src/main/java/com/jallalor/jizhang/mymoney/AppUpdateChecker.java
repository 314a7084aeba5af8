/*
 * Asks a server whether a newer build exists and acts on the answer. The constructor resolves all
 * user-facing strings once and creates the requester and the preference store. checkUpdate sends
 * the request, and its callback uses the returned bean's update level to decide whether to record
 * the offered version through saveUpdateState and open AppUpdateActivity. A non-null view marks a
 * check the user started, and only such checks toggle the view or show toasts.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.common.autoupdatelib.AppUpdateBean;
import com.jallalor.jizhang.mymoney.ui.ac.AppUpdateActivity;

/**
 * 检查APP是否有新版本更新
 *
 */
public class AppUpdateChecker {

    public AppCompatActivity activity;
    public Context context;
    public ReleasableAdView updateRequester;
    public PreferenceStore prefStore;
    public String updateTitle;
    public String updateContent;

    public String checkFailedTip;
    public String dialogMessage;
    public String cancelLabel;

    public AppUpdateChecker(AppCompatActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.updateRequester = new ReleasableAdView(activity);
        this.prefStore = PreferenceStore.getInstance(context);
        Resources resource = this.activity.getResources();
        this.updateTitle = resource.getString(R.string.hg);
        this.updateContent = resource.getString(R.string.hh);

        this.checkFailedTip = resource.getString(R.string.p1);

        // No separator is placed between the two strings, and the result is reused by onFailure
        // and onError.
        StringBuilder sb = new StringBuilder(resource.getString(R.string.e1));
        sb.append(resource.getString(R.string.ht));
        this.dialogMessage = sb.toString();

        this.cancelLabel = resource.getString(R.string.a2_);
    }

    public void checkUpdate(final View view) {
        // With a null view nothing visible happens on any outcome, so only preference writes and
        // the update page can follow.
        final boolean showDialog = view != null;
        if (showDialog) {
            // 如果是主动点击的，显示"正在检查..."
            SystemUtils.makeVisible(view);
        }
        ReleasableAdView requestHelper = this.updateRequester;
        ResultCallback4 requestCallback = new ResultCallback4() {
            @Override
            public void onSuccess(Object data, Object[] extras) {
                // The cast is unchecked, so any other payload type throws ClassCastException here,
                // while null passes and takes the no-update branch.
                AppUpdateBean appUpdateBean = (AppUpdateBean) data;
                if (showDialog) {
                    SystemUtils.makeGone(view);
                }
                // The field is public and may have been cleared, so it is fetched again before
                // saveUpdateState needs it.
                if (prefStore == null) {
                    prefStore = PreferenceStore.getInstance(context);
                }
                // Without a bean, a user-started check toasts cancelLabel. When checkWeekNotSet
                // reports true, the code and name the request was sent with are saved.
                if (appUpdateBean == null) {
                    boolean isFirstToday = DateUtils.checkWeekNotSet(prefStore, Constants.updateCheckWeekKey);
                    if (showDialog) {
                        CollectionUtil.showToast(context, cancelLabel);
                    }
                    if (isFirstToday) {
                        saveUpdateState(37, "1.2.0");
                    }
                } else {
                    int updateLevel = appUpdateBean.getUpdateLevel();
                    int serverVerSort = appUpdateBean.getServerVerCode();
                    String serverVerName = appUpdateBean.getServerVerName();
                    // Level 1 needs checkWeekNotSet to report true or a user-started check, levels
                    // 2 and 3 always save and open, and other levels do nothing. Example: level 1
                    // on an automatic check with checkWeekNotSet false saves nothing and opens
                    // nothing.
                    if (updateLevel == 1) {
                        if (DateUtils.checkWeekNotSet(prefStore, Constants.updateCheckWeekKey) || showDialog) {
                            saveUpdateState(serverVerSort, serverVerName);
                            openUpdateActivity(appUpdateBean);
                        }
                    } else if (updateLevel == 2) {
                        saveUpdateState(serverVerSort, serverVerName);
                        openUpdateActivity(appUpdateBean);
                    } else if (updateLevel == 3) {
                        saveUpdateState(serverVerSort, serverVerName);
                        openUpdateActivity(appUpdateBean);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (showDialog) {
                    // 如果是主动点击的，显示"检查失败"
                    CollectionUtil.showToast(context, checkFailedTip);
                    SystemUtils.makeGone(view);
                }
            }

            @Override
            public void onFailure(String... messages) {
                if (showDialog) {
                    // The text is joined by UiHelper.joinArgs from dialogMessage, updateTitle and
                    // the messages the request reported.
                    CollectionUtil.showToast(context, UiHelper.joinArgs(dialogMessage, updateTitle, messages));
                    SystemUtils.makeGone(view);
                }
            }

            @Override
            public void onError(Exception e) {
                if (showDialog) {
                    Context context1 = context;
                    // The builder is seeded with updateContent and handed, together with
                    // dialogMessage, to appendAndToast.
                    StringBuilder builder = new StringBuilder(updateContent);
                    AppUtils.appendAndToast(builder, dialogMessage, context1);
                    SystemUtils.makeGone(view);
                }
            }
        };

        try {
            ApiRequester requestConfig = requestHelper.helper;
            AppUpdateCallback responseHandler = new AppUpdateCallback(requestHelper, requestCallback);
            // Sends the same code and name as the no-bean branch. An exception while building or
            // sending is printed and routed to onError, so a user-started check still hides the
            // view.
            requestConfig.requestAppUpdate(37, "1.2.0", responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            requestCallback.onError(e);
        }
    }


    private void openUpdateActivity(AppUpdateBean updateBoby) {
        Intent intent = new Intent(activity, AppUpdateActivity.class);
        // putExtra accepts the bean only because AppUpdateBean is Parcelable or Serializable.
        intent.putExtra(Constants.appUpdateBeanKey, updateBoby);
        activity.startActivity(intent);
    }

    /**
     * 保存状态
     *
     * @param latest	最近版本内部版本号
     * @param current   可跳过版本名称
     */
    private void saveUpdateState(int latest, String current) {
        // 可跳过更新的版本号
        int configedLatestCode = prefStore.getInt(Constants.skipVersionCodeKey);
        // The code is written only when it differs from the stored one and is above the app's own
        // 37. If that check rejects it, the name below can still change, leaving code and name out
        // of step.
        if (configedLatestCode == -1 || configedLatestCode != latest) {
            if(latest > 37){
                prefStore.putInt2(Constants.skipVersionCodeKey, latest, new String[0]);
            }
        }

        // 可跳过更新的版本 名称
        String configedCurrentName = prefStore.getString(Constants.skipVersionNameKey);
        // A stored name blocks the write only when it is non-empty and equal, and by then the code
        // write above has already run. Example: stored "1.2.0" with current "1.2.0" returns, and
        // an empty current writes nothing.
        if (!TextUtils.isEmpty(configedCurrentName)) {
            if (TextUtils.equals(configedCurrentName, current)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(current)) {
            prefStore.putString2(Constants.skipVersionNameKey, current, new String[0]);
        }
    }

}

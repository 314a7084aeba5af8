/*
 * Drives the reward video list. A click on an item picks an ad key by its index, replaces any
 * previous AdManager and starts a load, and each ad callback then writes the numeric state field.
 * When the ad completes, the item at selectedIndex - 1 is marked completed. If the repository
 * status counts as success, the reward is then claimed from the service; otherwise a login dialog
 * appears. All toast and message texts are read from resources once, in the constructor.
 */
package com.jallalor.jizhang.mymoney;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.enti.ACenterBean;
import com.jallalor.jizhang.mymoney.gu.VideoCenterAdapter;

import java.util.Map;

/**
 * 激励视频广告控制器
 */
public class RewardAdController extends ActivityHolder2 implements Releasable2, RewardAdListener, ActionCallback {
    public ConstraintLayout loadingLayout;
    public ConstraintLayout errorLayout;
    public TextView messageView;
    public RecyclerView recyclerView;

    public String rewardDoneMessage;
    public String failureMessage;
    public String successFormat;
    public String loadingMessage;
    public String rewardMessage;
    public String hint;
    public String toastOnError;
    public String listTitle;
    public String errorPrefix;

    /**
     * Written by the ad callbacks: 1 when a load starts, 2 when ready, 3 on show or click, 4 on
     * completion or reward verification, and 5 after load, failure or close. onItemClick also
     * tests for 6.
     */
    public byte state;
    public AdManager adLoader;
    /**
     * Index of the clicked item, taken from ACenterBean.getIndex. requestReward needs it to pass
     * the AppUtils2 positivity check and be at most maxIndex.
     */
    public int selectedIndex;
    public int maxIndex;
    public CustomDialog dialog;

    public PreferenceStore configStore;
    public WelfareSource listener;
    public VideoRepository adRepository;
    public VideoCenterAdapter adapter;
    public boolean resetPending;
    public TextView hintView;

    public RewardAdController(AppCompatActivity activity, int maxIndex) {
        super(activity);
        this.maxIndex = maxIndex;

        Resources resources = this.activity.getResources();
        this.listTitle = resources.getString(R.string.hg);
        this.errorPrefix = resources.getString(R.string.hh);
        this.rewardMessage = resources.getString(R.string.p1);
        this.loadingMessage = resources.getString(R.string.a2a);
        this.toastOnError = resources.getString(R.string.aa);
        this.hint = resources.getString(R.string.ab);
        String pointsSuffix = resources.getString(R.string.ht);
        // The failure text is the wb string with the ht string appended.
        this.failureMessage = resources.getString(R.string.wb) + pointsSuffix;
        this.rewardDoneMessage = resources.getString(R.string.jn);
        this.successFormat = resources.getString(R.string.ir);

        this.adRepository = new VideoRepository(this.appContext);
        this.configStore = PreferenceStore.getInstance(this.appContext);
    }

    /* ==== 回调实现 ==== */

    @Override
    public void onAdDone() {
        this.state = 4;
        if (this.adapter != null) {
            // The adapter is read one position lower than the index, so selectedIndex 3 marks
            // adapter item 2.
            ACenterBean item = (ACenterBean) this.adapter.getItem(this.selectedIndex - 1);
            if (item != null) {
                item.setCompleted(true);
                this.adapter.notifyDataSetChanged();
            }
        }

        // Claims the reward only when ErrorHandler.isSuccess accepts the repository status;
        // otherwise it shows a dialog with login and cancel buttons.
        if (ErrorHandler.isSuccess(this.adRepository.status)) {
            this.requestReward();
        } else {
            // Closes any open dialog first, so the new one replaces it.
            UiHelper.dismissDialog(this.dialog);

            final CustomDialog.DialogBuilder builder = UiHelper.buildDialog(this.activity, R.layout.cd);
            builder.setTextViewResId(R.id.ma, R.string.yz);
            builder.setTextViewResId(R.id.mz, R.string.yv);
            builder.setOnClickListener2(R.id.mz, new LoginClickListener2(this));
            builder.setOnClickListener2(R.id.mx, new RewardDialogCancelListener(this));

            this.dialog = builder.create();
            // Neither the back key nor an outside touch closes this dialog, so only its buttons
            // dismiss it.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }
    }

    public final void requestReward() {
        // Does nothing for an index that fails the positivity check or is above maxIndex. For
        // example, with maxIndex 8, index 9 claims nothing.
        if (!AppUtils2.isNotPositiveInt(this.selectedIndex) && this.selectedIndex <= this.maxIndex) {
            VideoRepository repository = this.adRepository;
            ResultCallback4 callback = new ResultCallback4() {
                @Override
                public void onSuccess(Object object, Object[] array) {
                    String credit = (String) object;
                    // An empty credit string shows no success toast.
                    if (!TextUtils.isEmpty(credit)) {
                        CollectionUtil.showToast(RewardAdController.this.appContext,
                                String.format(RewardAdController.this.successFormat, credit));
                    }
                }

                @Override
                public void onComplete() {
                    CollectionUtil.showToast(RewardAdController.this.appContext, RewardAdController.this.rewardDoneMessage);
                }

                @Override
                public void onFailure(String... messages) {
                    CollectionUtil.showToast(RewardAdController.this.appContext,
                            UiHelper.joinArgs(RewardAdController.this.failureMessage, RewardAdController.this.listTitle, messages));
                }

                @Override
                public void onError(Exception exception) {
                    AppUtils.appendAndToast(new StringBuilder().append(RewardAdController.this.errorPrefix),
                            RewardAdController.this.failureMessage, RewardAdController.this.appContext);
                }
            };
            // 账号与令牌齐全时才向服务端领取奖励
            if (StringUtils2.isPhoneFormat(repository.primaryValue) && !TextUtils.isEmpty(repository.secondaryValue)) {
                // An exception thrown while issuing the call is passed to onError instead of
                // escaping.
                try {
                    repository.service.claimReward(repository.primaryValue, repository.secondaryValue, this.selectedIndex,
                            new RewardResultCallback(repository, callback));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            } else {
                // Without a phone-format account and a non-empty token, the repository's titleText
                // is reported as the failure.
                callback.onFailure(repository.titleText);
            }
        }
    }

    @Override
    public void onItemClick(Object object) {
        // Clicks are ignored while BillTypeUtils treats the state as first or second type, and for
        // any object that is not an ACenterBean.
        if (!BillTypeUtils.isFirstType(this.state) && !BillTypeUtils.isSecondType(this.state)) {
            if (!(object instanceof ACenterBean)) {
                return;
            }

            int index = ((ACenterBean) object).getIndex();
            // In state 6, clicking the same index again only shows the loading layout and does not
            // start another load.
            if (this.state == 6) {
                this.resetPending = false;
                if (this.selectedIndex == index) {
                    if (this.loadingLayout != null) {
                        SystemUtils.makeVisible(this.loadingLayout);
                    }
                    return;
                }
            }

            this.selectedIndex = index;
            String adKey = "";
            // Picks the ad key by index: separate branches for first and second type and for 3 to
            // 8, with a default for every other index.
            if (!BillTypeUtils.isFirstType(index)) {
                if (!BillTypeUtils.isSecondType(index)) {
                    if (index == 3) {
                        adKey = "";
                    } else if (index == 4) {
                        adKey = "";
                    } else if (index == 5) {
                        adKey = "";
                    } else if (index == 6) {
                        adKey = "";
                    } else if (index == 7) {
                        adKey = "";
                    } else if (index == 8) {
                        adKey = "";
                    } else {
                        adKey = "";
                    }
                } else {
                    adKey = "";
                }
            } else {
                adKey = "";
            }

            // Destroys the previous loader before creating the next, so only one AdManager is held
            // at a time.
            if (this.adLoader != null) {
                this.adLoader.destroy();
                this.adLoader = null;
            }
            if (this.loadingLayout != null) {
                SystemUtils.makeVisible(this.loadingLayout);
            }

            this.state = 1;
            this.adLoader = new AdManager(this.activity, adKey, this);

            // Recreates the store if the field has been cleared.
            if (this.configStore == null) {
                this.configStore = PreferenceStore.getInstance(this.appContext);
            }
            // With the init flag set, the ad loads at once. Otherwise FileUtils.requestAds is
            // called with an AdCallbackAdapter wrapping this controller, and no load starts here.
            if (this.configStore.getBoolean(Constants.adInitKey)) {
                this.adLoader.loadAd();
            } else {
                FileUtils.requestAds(this.appContext, "", new AdCallbackAdapter(this));
            }
        }
    }

    /**
     * Both failure and a successful load hide the loading layout and set state 5; they differ only
     * in their toast text.
     */
    @Override
    public void onAdFailed(int errorCode) {
        if (this.loadingLayout != null) {
            SystemUtils.makeGone(this.loadingLayout);
        }
        this.state = 5;
        CollectionUtil.showToast(this.appContext, this.loadingMessage);
    }

    @Override
    public void onAdLoaded() {
        if (this.loadingLayout != null) {
            SystemUtils.makeGone(this.loadingLayout);
        }
        this.state = 5;
        CollectionUtil.showToast(this.appContext, this.rewardMessage);
    }

    @Override
    public void onAdClose() {
        this.state = 5;
    }

    @Override
    public void onAdShow() {
        this.state = 3;
    }

    /**
     * Sets state 2 and asks the loader to show the ad after a delay. adLoader is used without a
     * null check, so it must still be set.
     */
    @Override
    public void onAdReady() {
        if (this.loadingLayout != null) {
            SystemUtils.makeGone(this.loadingLayout);
        }
        this.state = 2;
        this.adLoader.showAfterDelay();
    }

    @Override
    public void onAdClick() {
        this.state = 3;
    }

    /**
     * Sets the same state 4 as onAdDone, but claims nothing and updates no list item.
     */
    @Override
    public void onRewardVerify(Map<String, Object> map) {
        this.state = 4;
    }

    @Override
    public void release() {
        if (this.adRepository == null) {
            throw new NullPointerException();
        }
        UiHelper.dismissDialog(this.dialog);
        if (this.adLoader != null) {
            this.adLoader.destroy();
        }
    }

    /**
     * Shows an error message in place of the list. messageView and recyclerView must be set,
     * because only errorLayout is null-checked.
     */
    public static void showError(RewardAdController controller, String message) {
        controller.messageView.setText(message);
        SystemUtils.makeGone(controller.recyclerView);
        if (controller.errorLayout != null) {
            SystemUtils.makeVisible(controller.errorLayout);
        }
    }
}

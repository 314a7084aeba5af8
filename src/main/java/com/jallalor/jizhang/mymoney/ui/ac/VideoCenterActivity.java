/*
 * Screen listing videos, run by a RewardAdController. onCreate builds the controller with a task
 * limit from the intent, gives it its list, loading, hint and error views, may start an ad request
 * when a stored flag is unset, and queries the video list through VideoRepository, with
 * VideoListCallback receiving the outcome. Returning with request code 35 saves or clears the user
 * on the repository and then calls requestReward. Back presses check the controller's state to
 * either consume one press or fall through to the default handling.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jallalor.jizhang.mymoney.FileUtils;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.BillTypeUtils;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.StringUtils2;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.RewardAdController;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.VideoAdCallback;
import com.jallalor.jizhang.mymoney.VideoCenterList;
import com.jallalor.jizhang.mymoney.VideoListCallback;
import com.jallalor.jizhang.mymoney.VideoRepository;
import com.jallalor.jizhang.mymoney.VideoResponseCallback;
import com.jallalor.jizhang.mymoney.enti.UserBean;
import com.jallalor.jizhang.mymoney.n.e.t.h;

import java.io.Serializable;

public class VideoCenterActivity extends BaseActivity {
    public RewardAdController presenter;

    /**
     * Acts only on request code 35 with a non-null intent, and only when a UserBean came back or
     * EXTRA_RESULT is true.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        RewardAdController myVideoPresenter = this.presenter;
        if (myVideoPresenter != null) {
            if (myVideoPresenter == null) {
                throw null;
            } else if (intent != null && i == 35) {
                boolean b = intent.getBooleanExtra(Constants.EXTRA_RESULT, false);
                Serializable serializableExtra = intent.getSerializableExtra(Constants.EXTRA_DATA);
                UserBean user = null;
                if (serializableExtra instanceof UserBean) {
                    user = (UserBean) serializableExtra;
                }
                if (user != null || b) {
                    String id = user != null ? user.getId() : null;
                    String token = user != null ? user.getToken() : null;
                    // The user is saved only if its id passes isPhoneFormat and its token is
                    // non-empty; otherwise the stored user is cleared. Example: EXTRA_RESULT true
                    // with no UserBean clears the user and still requests the reward.
                    if (user != null && StringUtils2.isPhoneFormat(id) && !TextUtils.isEmpty(token)) {
                        myVideoPresenter.adRepository.saveUser(id, token);
                    } else {
                        myVideoPresenter.adRepository.clearUser();
                    }
                    myVideoPresenter.requestReward();
                }
            }
        }
    }

    /**
     * If the state passes isValidCode or equals 6, the loading view is hidden and the first press
     * only sets resetPending and state 6. A later press then finds resetPending true and goes
     * back. Any other state that passes isAltCode consumes every press; all remaining states go
     * back normally.
     */
    @Override
    public void onBackPressed() {
        RewardAdController myVideoPresenter = this.presenter;
        boolean x = true;
        if (myVideoPresenter != null) {
            if (!BillTypeUtils.isValidCode(myVideoPresenter.state) && myVideoPresenter.state != 6) {
                x = !BillTypeUtils.isAltCode(myVideoPresenter.state);
            } else {
                if (myVideoPresenter.loadingLayout != null) {
                    SystemUtils.makeGone(myVideoPresenter.loadingLayout);
                }
                if (!myVideoPresenter.resetPending) {
                    myVideoPresenter.resetPending = true;
                    // Switching to state 6 makes the next press enter the same branch, where the
                    // now-true resetPending lets it fall through.
                    myVideoPresenter.state = 6;
                    return;
                }
            }
            if (!x) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View recyclerGroup = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.a4, null);
        setContentView(recyclerGroup);
        setTitleBackground(R.color.ku);
        setTitleResource(R.string.a2b);
        RewardAdController myVideoPresenter = null;
        Intent intent = getIntent();
        if (intent != null) {
            // The task limit defaults to 6 when the extra is absent.
            myVideoPresenter = new RewardAdController(this, intent.getIntExtra(Constants.EXTRA_TASK_LIMIT, 6));
        }
        this.presenter = myVideoPresenter;
        if (this.presenter != null) {
            RewardAdController myVideoPresenter2 = this.presenter;
            if (myVideoPresenter2 == null) {
                throw null;
            }
            myVideoPresenter2.recyclerView = (RecyclerView) recyclerGroup.findViewById(R.id.es);
            myVideoPresenter2.loadingLayout = (ConstraintLayout) recyclerGroup.findViewById(R.id.vr);
            myVideoPresenter2.hintView = (TextView) recyclerGroup.findViewById(R.id.vs);
            myVideoPresenter2.errorLayout = (ConstraintLayout) recyclerGroup.findViewById(R.id.q0);
            myVideoPresenter2.messageView = (TextView) recyclerGroup.findViewById(R.id.q2);
            SystemUtils.makeGone(myVideoPresenter2.hintView);
            // The error message text is set in advance from toastOnError, and the hint view starts
            // hidden.
            myVideoPresenter2.messageView.setText(myVideoPresenter2.toastOnError);
            myVideoPresenter2.listener = new VideoCenterList();
            // The preference store is created lazily here, because the ad flag is read from it
            // next.
            if (myVideoPresenter2.configStore == null) {
                myVideoPresenter2.configStore = PreferenceStore.getInstance(myVideoPresenter2.appContext);
            }
            PreferenceStore preferenceStore = myVideoPresenter2.configStore;
            String configKey = Constants.adInitKey;
            boolean skipCheck = false;
            // The ad request starts only while the adInitKey flag is false; its result goes to
            // VideoAdCallback.
            if (!preferenceStore.getBoolean(configKey)) {
                FileUtils.requestAds(myVideoPresenter2.appContext, "zpoRvQ3KY", new VideoAdCallback(myVideoPresenter2));
            }
            VideoRepository videoLoader = myVideoPresenter2.adRepository;
            VideoListCallback listCallback = new VideoListCallback(myVideoPresenter2);
            if (videoLoader == null) {
                throw null;
            }
            try {
                // Only exceptions thrown while starting the query reach onError here; the outcome
                // of the query comes back through VideoResponseCallback.
                videoLoader.apiService.queryVideos(videoLoader.primaryValue, videoLoader.secondaryValue, new VideoResponseCallback(videoLoader, listCallback));
            } catch (Exception e) {
                e.printStackTrace();
                listCallback.onError(e);
            }
            if ((VideoCenterList) myVideoPresenter2.listener == null) {
                throw null;
            }
            // On API 28 and above skipCheck is false, so this is never entered. Below 28 it rests
            // on h.cheIdea, and entering it exits the app and ends onCreate with a
            // NullPointerException.
            if (!CollectionUtil.isSdkAtLeast(28) ? h.cheIdea(23946) : skipCheck) {
                AppUtils2.exitApp();
                throw null;
            }
        }
    }

    @Override
    public void onDestroy() {
        RewardAdController myVideoPresenter = this.presenter;
        if (myVideoPresenter != null) {
            // Dismisses the loading dialog and destroys the ad loader before the activity is torn
            // down; a missing repository throws there.
            myVideoPresenter.release();
        }
        super.onDestroy();
    }
}

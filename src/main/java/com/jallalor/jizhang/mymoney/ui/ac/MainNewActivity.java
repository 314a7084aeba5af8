/*
 * Main screen with bottom tabs and a screen lock. onCreate binds the content frame and tabs into
 * an ActivityHolder, posts a HomeStartupTask, and registers the holder's receiver for three app
 * actions plus a local PIN-reset broadcast. onResume decides whether to open PinLockActivity or
 * GestureLockActivity. That choice uses static flags on ActivityHolder (lockEnabled, lockActive,
 * lockResult), BaseActivity.inForeground, and the holder's paused field, which onPause sets and
 * onStop clears. Back needs two presses within the holder's interval to exit. Permission and
 * activity results go to the holder's PermissionHelper.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.FragmentTabSwitcher;
import com.jallalor.jizhang.mymoney.HomeClickListener;
import com.jallalor.jizhang.mymoney.HomeStartupTask;
import com.jallalor.jizhang.mymoney.ActivityHolder;
import com.jallalor.jizhang.mymoney.PermissionHelper;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.ErrorHandler;
import com.jallalor.jizhang.mymoney.ResultChecker;
import com.jallalor.jizhang.mymoney.StringUtils2;

/**
 * 主页
 */
public class MainNewActivity extends AppCompatActivity {
    /**
     * Created only when getIntent is non-null; every lifecycle method checks it first.
     */
    public ActivityHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.ao, null);
        setContentView(dialogView);
        if (getIntent() != null) {
            holder = new ActivityHolder(MainNewActivity.this);
        }
        if (holder != null) {
            ActivityHolder tempHolder = holder;
            tempHolder.contentFrame = (FrameLayout) dialogView.findViewById(R.id.cz);
            tempHolder.tabHome = (LinearLayout) dialogView.findViewById(R.id.a0f);
            tempHolder.tabChart = (LinearLayout) dialogView.findViewById(R.id.a0e);
            tempHolder.secondTab = (LinearLayout) dialogView.findViewById(R.id.a0d);
            tempHolder.tabWelfare = (LinearLayout) dialogView.findViewById(R.id.a0h);
            tempHolder.tabMine = (LinearLayout) dialogView.findViewById(R.id.a0g);
            // Posting queues the startup task on the frame, so it runs after onCreate returns
            // rather than during setup.
            tempHolder.contentFrame.post(new HomeStartupTask(tempHolder));
            // Of the tabs bound above, only secondTab gets a click listener here.
            tempHolder.secondTab.setOnClickListener(new HomeClickListener(tempHolder));
            IntentFilter chargeRelatedFilter = new IntentFilter();
            chargeRelatedFilter.addAction(Constants.ACTION_MAIN_REFRESH);
            chargeRelatedFilter.addAction(Constants.ACTION_MAIN_UPDATE);
            chargeRelatedFilter.addAction(Constants.ACTION_MAIN_RELOAD);
            // NetworkReceiver is an inner class of the holder, so it can reach the holder's state.
            tempHolder.receiver = tempHolder.new NetworkReceiver();
            // The main actions are the app's own broadcasts.
            if (Build.VERSION.SDK_INT >= 33) {
                // The RECEIVER_NOT_EXPORTED flag exists from API 33, so only those versions use
                // the flagged call. The flag keeps other apps from delivering these actions.
                tempHolder.receiverContext.registerReceiver(tempHolder.receiver, chargeRelatedFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                tempHolder.receiverContext.registerReceiver(tempHolder.receiver, chargeRelatedFilter);
            }
            // PIN reset arrives through LocalBroadcastManager, which stays inside the process, and
            // the same receiver handles it.
            LocalBroadcastManager.getInstance(tempHolder.appContext).registerReceiver(tempHolder.receiver,
                    new IntentFilter(Constants.ACTION_PIN_RESET));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (holder != null) {
            if (holder == null) {
                throw null;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (holder != null) {
            if (holder == null) {
                throw null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (holder != null) {
            ActivityHolder tempHolder = holder;
            // refresh runs on every resume before the lock decision.
            tempHolder.refresh();
            // If the settings fail ErrorHandler.isLoggedIn, locking is skipped and the holder
            // goes straight to onUnlocked.
            if (!ErrorHandler.isLoggedIn(tempHolder.settingsHolder)) {
                tempHolder.onUnlocked();
                return;
            }
            if (ActivityHolder.lockEnabled) {
                // No lock starts right after an unlock (lockActive), when paused is set, or when one
                // of the app's own screens was just in front (inForeground, set by BaseActivity's
                // onResume); the flag is cleared so a skip applies to one resume only.
                if (ActivityHolder.lockActive || tempHolder.paused || BaseActivity.inForeground) {
                    BaseActivity.inForeground = false;
                    return;
                }
                boolean result = false;
                // The lock type is read from the logged-in phone's own store, only for a phone in
                // phone format; toInt gives -1 when it is no number.
                String serialized = tempHolder.settingsHolder.getString(Constants.KEY_PHONE);
                if (StringUtils2.isPhoneFormat(serialized)) {
                    AppCompatActivity activity = tempHolder.activity;
                    if (activity instanceof MainNewActivity) {
                        int typeConstant = AppUtils2.toInt(ErrorHandler.decode(activity, serialized));
                        result = ResultChecker.isValid(typeConstant);
                        if (result) {
                            Intent lockIntent;
                            // The type as the data-protection screens store it: 1 opens
                            // PinLockActivity and 2 opens GestureLockActivity.
                            if (ResultChecker.isPrimary(typeConstant)) {
                                lockIntent = new Intent(tempHolder.activity, PinLockActivity.class);
                                tempHolder.activity.startActivity(lockIntent);
                            } else {
                                if (ResultChecker.isSecondary(typeConstant)) {
                                    lockIntent = new Intent(tempHolder.activity, GestureLockActivity.class);
                                    tempHolder.activity.startActivity(lockIntent);
                                }
                            }
                        }
                    }
                }
                // lockResult records whether a lock screen was started. Setting paused makes later
                // resumes skip the lock until onStop clears it.
                ActivityHolder.lockResult = result;
                tempHolder.paused = true;
                if (!result) {
                    // When no lock screen was opened, the holder goes straight to onUnlocked.
                    tempHolder.onUnlocked();
                }
                // The flag is cleared after both outcomes, so it affects a single resume only.
                BaseActivity.inForeground = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (holder != null) {
            if (holder == null) {
                throw null;
            }
            // After a pause alone, for example when a dialog covers the screen, paused stays set
            // and the next resume skips the lock.
            ActivityHolder.lockActive = false;
            holder.paused = true;
            holder.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (holder != null) {
            if (holder == null) {
                throw null;
            }
            // onStop clears paused, so a resume after the activity was fully hidden checks the
            // lock again unless inForeground is set.
            ActivityHolder.lockActive = false;
            holder.paused = false;
        }
    }

    @Override
    public void onDestroy() {
        if (holder != null) {
            holder.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (holder != null) {
            ActivityHolder tempHolder = holder;
            ErrorHandler.isLoggedIn(tempHolder.settingsHolder);
            // a second press within the interval exits, otherwise only a hint is shown
            if (System.currentTimeMillis() - tempHolder.lastBackPressTime > tempHolder.backPressInterval) {
                // Example with a 2000 ms interval: a press at t=0 shows the hint and stores 0. A
                // press at 1500 gives 1500, which is not over 2000, so the app exits. A press at
                // 2500 would show the hint again.
                CollectionUtil.showToast(tempHolder.appContext, tempHolder.exitHint);
                tempHolder.lastBackPressTime = System.currentTimeMillis();
            } else {
                AppUtils2.exitApp();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (holder != null) {
            // Only the request code is forwarded, for the helper to retry its permission flow.
            holder.permissionHelper.onPermissionRetry(requestCode);
        }
    }

    /**
     * Selects the home tab through the tab switcher; it does nothing when the holder, the switcher
     * or the home tab is missing.
     */
    public void selectTabBar() {
        LinearLayout linearLayout;
        if (holder != null) {
            ActivityHolder tempHolder = holder;
            FragmentTabSwitcher bar = tempHolder.tabSwitcher;
            if (bar != null && (linearLayout = tempHolder.tabHome) != null) {
                bar.selectTab(linearLayout);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (holder != null) {
            holder.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called by the home list after a bill changed (HomeBillController, HomeNewFragment). The
     * tree holds no body for it; the other tabs refresh when shown (BaseFragment).
     */
    public void loadBanner() {
    }

    /**
     * Returns null without a holder, so callers must check the result.
     */
    public PermissionHelper getPermissionHelper() {
        if (holder != null) {
            return holder.permissionHelper;
        }
        return null;
    }
}

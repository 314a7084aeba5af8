package com.jallalor.jizhang.mymoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jallalor.jizhang.mymoney.ui.BaseFragment;
import com.jallalor.jizhang.mymoney.ui.HomeNewFragment;

/**
 * The main screen's model (MainNewActivity binds the views): the four tabs home, chart, welfare
 * and mine with the add button between them, the lock state, the back-twice exit, and the main
 * broadcasts, which reach PageMessageCallback as message 2 (ACTION_MAIN_REFRESH: refresh the shown
 * tab), 1 (ACTION_MAIN_UPDATE: reselect the current tab) and 3 (ACTION_MAIN_RELOAD: log in again);
 * the lock screens' local ACTION_PIN_RESET after an unlock sets lockActive.
 */
public class ActivityHolder {
    /**
     * Locking on resume is on; a lock starts only when the user set one.
     */
    public static boolean lockEnabled = true;
    public static boolean lockActive;
    public static boolean lockResult;
    public static boolean refreshRequested;

    public AppCompatActivity activity;
    public Context appContext;
    public Context receiverContext;
    public PreferenceStore settingsHolder;
    public PermissionHelper permissionHelper;
    public AddressSource addressSource;
    public Handler handler;
    public NetworkReceiver receiver;
    public CustomDialog dialog;

    public FrameLayout contentFrame;
    public LinearLayout tabHome;
    public LinearLayout tabChart;
    public LinearLayout secondTab;
    public LinearLayout tabWelfare;
    public LinearLayout tabMine;
    public View currentTab;
    public FragmentTabSwitcher tabSwitcher;
    public FragmentManager fragmentManager;
    public HomeNewFragment homeFragment;

    public boolean paused;
    public boolean loginStarted;
    public long lastBackPressTime;
    public long backPressInterval = 2000;
    public String exitHint;

    public ActivityHolder(AppCompatActivity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.receiverContext = this.appContext;
        this.settingsHolder = PreferenceStore.getInstance(this.appContext);
        this.permissionHelper = new PermissionHelper(activity);
        this.addressSource = new AddressRepository(this.appContext);
        this.handler = new Handler(Looper.getMainLooper(), new PageMessageCallback(this));
        this.exitHint = activity.getResources().getString(R.string.start_exit_hint);
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_MAIN_REFRESH.equals(action)) {
                handler.sendEmptyMessage(2);
            } else if (Constants.ACTION_MAIN_UPDATE.equals(action)) {
                handler.sendEmptyMessage(1);
            } else if (Constants.ACTION_MAIN_RELOAD.equals(action)) {
                handler.sendEmptyMessage(3);
            } else if (Constants.ACTION_PIN_RESET.equals(action)) {
                // A lock screen was passed: the resume that follows starts no lock.
                lockActive = true;
            }
        }
    }

    /**
     * Resuming found no lock to show.
     */
    public void onUnlocked() {
        lockResult = false;
    }

    /**
     * Does a requested refresh (refreshRequested) of the shown tab, once.
     */
    public void refresh() {
        if (!refreshRequested || tabSwitcher == null) {
            return;
        }
        Fragment fragment = tabSwitcher.currentFragment();
        if (fragment instanceof BaseFragment && fragment.isAdded()) {
            refreshRequested = false;
            ((BaseFragment) fragment).onRefresh();
        }
    }

    public void release() {
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
            receiver = null;
        }
        HandlerUtils.release(handler);
        UiHelper.dismissDialog(dialog);
    }
}

/*
 * Shows an app-update dialog built from an AppUpdateBean passed in the intent, downloads the new
 * APK through a bound DownloadService, then checks its MD5 and installs it. The activity is also
 * the DownloadListener, so the service's progress, success and failure callbacks update the dialog
 * directly. The state field gates startDownload: repeated taps during a download are ignored, and
 * a tap after success installs the file already on disk. startDownload can only run once
 * onServiceConnected has stored the binder. closeUpdate records a weekly flag in PreferenceStore,
 * then stops the download and finishes.
 */
package com.jallalor.jizhang.mymoney.ui.ac;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.autoupdatelib.AppUpdateBean;
import com.common.autoupdatelib.InstallAppUtil;
import com.common.s.DownloadService;
import com.jallalor.jizhang.mymoney.AppUpdateClickListener;
import com.jallalor.jizhang.mymoney.AppUtils2;
import com.jallalor.jizhang.mymoney.UiHelper;
import com.jallalor.jizhang.mymoney.Constants;
import com.jallalor.jizhang.mymoney.CollectionUtil;
import com.jallalor.jizhang.mymoney.CustomAlertDialog;
import com.jallalor.jizhang.mymoney.DateUtils;
import com.jallalor.jizhang.mymoney.DownloadConfig;
import com.jallalor.jizhang.mymoney.DownloadListener;
import com.jallalor.jizhang.mymoney.DownloadTask;
import com.jallalor.jizhang.mymoney.ErrorMessages;
import com.jallalor.jizhang.mymoney.PreferenceStore;
import com.jallalor.jizhang.mymoney.R;
import com.jallalor.jizhang.mymoney.SystemUtils;
import com.jallalor.jizhang.mymoney.UpdateDownloadClickListener;
import com.jallalor.jizhang.mymoney.ui.cus.ProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class AppUpdateActivity extends AppCompatActivity implements DownloadListener {

    public TextView statusText;
    public ImageView closeButton;
    public ProgressView progressView;

    public AppUpdateBean updateInfo;
    public String downloadedPath;
    public String expectedMd5;
    /**
     * Set to 0 when the dialog is built, 1 once a download is handed to the service, 2 on success,
     * 3 when stopped by the user, 4 on failure, 5 when the checksum is rejected, and 6 when there
     * is no network.
     */
    public int state;
    /**
     * True when updateLevel is 2. In that case the close button stays hidden, so the dialog cannot
     * be dismissed through it.
     */
    public boolean forceUpdate;
    public boolean downloadCancelled;

    public String downloadingTitle;
    public String settingsPrompt;
    public String downloadingText;
    public String retryText;
    public String pausedText;
    public String progressText;
    public String successText;
    public String failedText;
    public String installText;
    public String installFailedText;
    public CustomAlertDialog dialog;

    /**
     * Holds the PreferenceStore instance. closeUpdate uses it and fetches it again if it is null.
     */
    public PreferenceStore downloader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        Resources resources = getResources();
        downloadingTitle = resources.getString(R.string.a1f);
        downloadingText = resources.getString(R.string.h3);
        pausedText = resources.getString(R.string.h6);
        installText = resources.getString(R.string.h4);
        retryText = resources.getString(R.string.h2);
        failedText = resources.getString(R.string.h1);
        progressText = resources.getString(R.string.h5);
        successText = resources.getString(R.string.lf);
        installFailedText = resources.getString(R.string.a1d);
        resources.getString(R.string.a1c);
        settingsPrompt = resources.getString(R.string.p1);
        downloader = PreferenceStore.getInstance(this);
        Intent intent = getIntent();
        if (intent != null) {
            Object info = intent.getSerializableExtra(Constants.T2);
            if (info instanceof AppUpdateBean) {
                updateInfo = (AppUpdateBean) info;
            }
            // Without an AppUpdateBean no dialog is shown, but the download service is still
            // started and bound below.
            if (updateInfo != null) {
                state = 0;
                UiHelper.dismissDialog(dialog);
                if (progressView != null) {
                    SystemUtils.makeInvisible(progressView);
                }
                CustomAlertDialog.Builder builder = UiHelper.buildCustomAlertDialog(this, R.layout.cc);
                View mainView = builder.contentView;
                if (mainView != null) {
                    TextView titleView = mainView.findViewById(R.id.n6);
                    TextView versionView = mainView.findViewById(R.id.n7);
                    TextView descView = mainView.findViewById(R.id.n1);
                    progressView = mainView.findViewById(R.id.n2);
                    closeButton = mainView.findViewById(R.id.n0);
                    Button downloadButton = mainView.findViewById(R.id.n5);
                    statusText = mainView.findViewById(R.id.mw);
                    LinearLayout downloadLayout = mainView.findViewById(R.id.n3);
                    LinearLayout retryLayout = mainView.findViewById(R.id.n4);
                    forceUpdate = updateInfo.getUpdateLevel() == 2;
                    String version = updateInfo.getUpdateVerName();
                    String title = updateInfo.getUpdateTitle();
                    String desc = updateInfo.getUpdateDesc();
                    String url = updateInfo.getUpdateUrl();
                    updateInfo.getUpdateDate();
                    expectedMd5 = updateInfo.getUpdateMd5();
                    if (forceUpdate) {
                        SystemUtils.makeGone(closeButton);
                    } else {
                        SystemUtils.makeVisible(closeButton);
                    }
                    versionView.setText(version);
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                    // The description is passed through replaceSpecialText before display, while
                    // version and title are shown as received; an empty title keeps the layout's
                    // default text.
                    String formattedDesc = CollectionUtil.replaceSpecialText(desc);
                    descView.setText(formattedDesc);
                    closeButton.setOnClickListener(new AppUpdateClickListener(this));
                    downloadButton.setOnClickListener(new UpdateDownloadClickListener(this, downloadLayout, retryLayout, this, url));
                    dialog = builder.create();
                    // The dialog cannot be cancelled by back or an outside touch. Together with
                    // onKeyDown this leaves only the dialog's own buttons to act.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }
        // Starting the service as well as binding it keeps the service alive after onDestroy
        // unbinds, so a running download is not cut off with the activity.
        Intent downloadServiceIntent = new Intent(this, DownloadService.class);
        startService(downloadServiceIntent);
        bindService(downloadServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stays null until the service connects, and nothing clears it on disconnect. startDownload
     * returns early while it is null.
     */
    public DownloadService.LocalBinder serviceBinder;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBinder = (DownloadService.LocalBinder) service;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        UiHelper.dismissDialog(dialog);
        if (serviceConnection != null) {
            try {
                // unbindService throws if this connection is not bound, so the exception is caught
                // and only printed.
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Checks run in order: no binder, already downloading (state 1), already downloaded (state 2,
     * reinstall the saved file), then no network (show toast, state 6). The APK is saved in the
     * cache directory under the package name joined with two ErrorMessages fragments.
     */
    public static void startDownload(AppUpdateActivity activity, Activity ac, String url) {
        DownloadService.LocalBinder binder = activity.serviceBinder;
        if (binder == null) {
            return;
        }
        if (activity.state == 1) {
            return;
        }
        if (activity.state == 2) {
            if (!TextUtils.isEmpty(activity.downloadedPath)) {
                activity.installDownloadedApk(activity.downloadedPath);
            }
            if (!activity.forceUpdate && activity.closeButton != null) {
                SystemUtils.makeVisible(activity.closeButton);
            }
            return;
        }
        if (!CollectionUtil.isNetworkAvailable(ac)) {
            CollectionUtil.showLongToast(ac, activity.settingsPrompt);
            activity.state = 6;
            return;
        }
        String dirPath = AppUtils2.getCacheDirPath(ac);
        String pkgName = ac.getPackageName();
        String prefix = pkgName + ErrorMessages.h;
        String fileName = prefix + ErrorMessages.T;
        DownloadConfig config = new DownloadConfig(url, dirPath, fileName, activity, activity.downloadingText, activity.pausedText,
                activity.installText, activity.retryText, activity.downloadingTitle, R.mipmap.a,
                AppUpdateActivity.class);
        DownloadService service = binder.service;
        // only start when no download task is running
        if (service.task == null) {
            service.config = config;
            String configUrl = config.url;
            String configDir = config.dirPath;
            String configName = config.fileName;
            service.listener = config.listener;
            if (!TextUtils.isEmpty(configUrl) && !TextUtils.isEmpty(configDir)) {
                binder.service.task = new DownloadTask(binder.service.internalListener);
                binder.service.task.execute(new String[]{configUrl, configDir, configName});
                // A foreground notification with id 128 and progress 0 is posted only when
                // notifications are enabled and the service's channel is not blocked. The same id
                // is cancelled in stopDownloadAndFinish.
                if (SystemUtils.areNotificationsEnabled2(binder.service)
                        && !SystemUtils.isChannelBlocked(binder.service.getNotificationManager(), DownloadService.CHANNEL_ID)) {
                    DownloadService foregroundService = binder.service;
                    foregroundService.startForeground(128,
                            foregroundService.buildNotification(foregroundService.config.notificationTitle, 0));
                }
            }
        } else {
            service.config = config;
            service.listener = config.listener;
        }
        activity.state = 1;
    }

    @Override
    public void onProgress(int value) {
        if (progressView != null) {
            SystemUtils.makeVisible(progressView);
            progressView.setProgress(value);
            if (statusText != null && !TextUtils.equals(statusText.getText(), progressText)) {
                statusText.setText(progressText);
            }
            if (closeButton != null) {
                SystemUtils.makeGone(closeButton);
            }
        }
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onSuccess(String path) {
        // Recording state 2 and the path lets a later download tap reinstall the same file through
        // startDownload instead of downloading again.
        state = 2;
        downloadedPath = path;
        if (statusText != null) {
            statusText.setText(successText);
        }
        if (!forceUpdate && closeButton != null) {
            SystemUtils.makeVisible(closeButton);
        }
        installDownloadedApk(path);
    }

    @Override
    public void onFailed() {
        state = 4;
        if (statusText != null) {
            statusText.setText(failedText);
        }
    }

    /**
     * Without an expected MD5 the file is installed unchecked. Otherwise result is 1 for a missing
     * file or a mismatch (the file is deleted and state becomes 5), 2 for a match (install), or
     * stays 3 if hashing threw, which only shows a toast and keeps the file.
     */
    public final void installDownloadedApk(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File apkFile = new File(path);
        // 1: missing or checksum mismatch, 2: checksum matches, 3: check failed
        int result = 3;
        if (!TextUtils.isEmpty(expectedMd5)) {
            System.currentTimeMillis();
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance(ErrorMessages.t);
                File file = apkFile;
                if (file.exists()) {
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buf = new byte[4096];
                        long total = file.length();
                        long totalBytesRead = 0;
                        // The file is hashed in 4096-byte chunks until file.length() bytes are
                        // counted; a 10000-byte file reads 4096, 4096, then 1808. An interrupted
                        // thread stops the loop early and hashes only what was read.
                        while (totalBytesRead < total && !Thread.interrupted()) {
                            int bytesRead = in.read(buf);
                            totalBytesRead += bytesRead;
                            digest.update(buf, 0, bytesRead);
                        }
                    }
                    byte[] digested = digest.digest();
                    // Both sides are lowercased before comparing, so a hex checksum in upper or
                    // lower case matches.
                    String md5 = CollectionUtil.bytesToHex(digested).toLowerCase();
                    if (TextUtils.equals(expectedMd5.toLowerCase(), md5)) {
                        result = 2;
                    } else {
                        result = 1;
                    }
                } else {
                    result = 1;
                }
            } catch (Exception e) {
            }
            if (result == 1) {
                SystemUtils.deleteFile(apkFile);
                CollectionUtil.showLongToast(this, installFailedText);
                state = 5;
            } else if (result == 2) {
                InstallAppUtil.installApk(this, apkFile);
            } else if (result == 3) {
                CollectionUtil.showLongToast(this, installFailedText);
            }
        } else {
            InstallAppUtil.installApk(this, apkFile);
        }
    }

    /**
     * A running task is only flagged as cancelled. If no task exists, the notification is
     * cancelled and foreground mode is dropped here instead. The dialog is always dismissed and
     * the activity finished, whatever the state.
     */
    public final void stopDownloadAndFinish() {
        if (state == 1) {
            DownloadService.LocalBinder binder = serviceBinder;
            if (binder != null) {
                DownloadService service = binder.service;
                DownloadTask task = service.task;
                if (task != null) {
                    task.cancelled = true;
                } else {
                    if (SystemUtils.areNotificationsEnabled2(service)
                            && !SystemUtils.isChannelBlocked(service.getNotificationManager(), DownloadService.CHANNEL_ID)) {
                        service.getNotificationManager().cancel(128);
                    }
                    binder.service.stopForeground(true);
                }
                state = 3;
            }
        }
        UiHelper.dismissDialog(dialog);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every way of closing the screen goes through this override, so the exit animation is
        // applied each time.
        super.finish();
        overridePendingTransition(R.anim.m, R.anim.n);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed, so only the dialog's buttons can leave the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The finally block makes sure the download is stopped and the activity finishes even if
     * storing the weekly flag throws.
     */
    public static void closeUpdate(AppUpdateActivity activity) {
        if (activity.downloader == null) {
            activity.downloader = PreferenceStore.getInstance(activity);
        }
        try {
            DateUtils.setWeekFlagTrue(activity.downloader, Constants.e2);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.stopDownloadAndFinish();
        }
    }

}

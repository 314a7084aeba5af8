/*
 * Android Service that turns download events into status-bar notifications and passes them on to
 * one optional listener. Bound clients get a LocalBinder whose service field reaches this
 * instance, and through it they can set config, listener and task. internalListener handles each
 * event: it shows progress or a final notification through showNotification, clears task when the
 * download ends, then forwards the event. Posting and channel setup share one lazily fetched
 * notification manager.
 */
package com.common.s;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.jallalor.jizhang.mymoney.DownloadConfig;
import com.jallalor.jizhang.mymoney.DownloadListener;
import com.jallalor.jizhang.mymoney.DownloadTask;
import com.jallalor.jizhang.mymoney.ErrorMessages;
import com.jallalor.jizhang.mymoney.SystemUtils;

public class DownloadService extends Service {
    /**
     * Channel creation in buildNotification and the blocked-channel check in showNotification both
     * use this id, so both refer to the same channel.
     */
    public static final String CHANNEL_ID = new String(new byte[]{85, 112, 100, 97, 116, 101, 95, 67, 104, 97, 110, 110, 101, 108});
    /**
     * These defaults apply only while config is null. Once config is set, its fields are used as
     * they stand, even when they are null.
     */
    public static final String DEFAULT_CHANNEL_NAME = new String(new byte[]{65, 112, 112, 95, 85, 112, 100, 97, 116, 101});
    public static final String DEFAULT_TITLE_DOWNLOADING = new String(new byte[]{68, 111, 119, 110, 108, 111, 97, 100, 105, 110, 103, 46, 46, 46});
    public static final String DEFAULT_TITLE_FAILED = new String(new byte[]{68, 111, 119, 110, 108, 111, 97, 100, 32, 70, 97, 105, 108, 101, 100});
    public static final String DEFAULT_TITLE_SUCCESS = new String(new byte[]{68, 111, 119, 110, 108, 111, 97, 100, 32, 83, 117, 99, 99, 101, 115, 115, 102, 117, 108});
    public DownloadConfig config;
    public DownloadListener internalListener = new DownloadListener() {
        @Override
        public void onProgress(int i) {
            DownloadService downloadService = DownloadService.this;
            // Every progress call re-posts under the same notification id, so the bar updates in
            // place instead of stacking.
            DownloadService.showNotification(downloadService, downloadService.config == null ? DownloadService.DEFAULT_TITLE_DOWNLOADING : DownloadService.this.config.titleDownloading, i);
            if (DownloadService.this.listener != null) {
                DownloadService.this.listener.onProgress(i);
            }
        }

        @Override
        public void onSuccess(String str) {
            DownloadService downloadService = DownloadService.this;
            downloadService.task = null;
            // stopForeground(true) drops the foreground notification first. The final notification
            // is then posted with progress 0, which buildNotification renders as a title with no
            // bar.
            DownloadService.this.stopForeground(true);
            DownloadService downloadService2 = DownloadService.this;
            DownloadService.showNotification(downloadService2, downloadService2.config == null ? DownloadService.DEFAULT_TITLE_SUCCESS : DownloadService.this.config.titleSuccess, 0);
            if (DownloadService.this.listener != null) {
                DownloadService.this.listener.onSuccess(str);
            }
        }

        @Override
        public void onFailed() {
            DownloadService downloadService = DownloadService.this;
            downloadService.task = null;
            downloadService.stopForeground(true);
            DownloadService downloadService2 = DownloadService.this;
            DownloadService.showNotification(downloadService2, downloadService2.config == null ? DownloadService.DEFAULT_TITLE_FAILED : DownloadService.this.config.titleFailed, 0);
            if (DownloadService.this.listener != null) {
                DownloadService.this.listener.onFailed();
            }
        }

        // Stopping clears the task and leaves the foreground state, but posts no final
        // notification.
        @Override
        public void onStopped() {
            DownloadService downloadService = DownloadService.this;
            downloadService.task = null;
            downloadService.stopForeground(true);
            if (DownloadService.this.listener != null) {
                DownloadService.this.listener.onStopped();
            }
        }

        // Cancellation neither leaves the foreground state nor posts a notification; it only
        // clears task and forwards the event.
        @Override
        public void onCancelled() {
            DownloadService.this.task = null;
            if (DownloadService.this.listener != null) {
                DownloadService.this.listener.onCancelled();
            }
        }
    };
    public LocalBinder binder = new LocalBinder();
    public DownloadListener listener;
    public volatile NotificationManager notificationManager;
    public DownloadTask task;

    /**
     * Lets a client bound in the same process reach this service instance directly through the
     * service field.
     */
    public class LocalBinder extends Binder {
        public DownloadService service = DownloadService.this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Called with the service as an explicit argument; a null service raises NullPointerException
     * through throw null. Nothing is posted when the app's notifications are disabled or the
     * channel is blocked, as reported by SystemUtils. Otherwise the fixed id 128 is reused, so
     * each call replaces the previous notification.
     */
    public static void showNotification(DownloadService downloadService, String str, int i) {
        if (downloadService == null) {
            throw null;
        } else if (!SystemUtils.areNotificationsEnabled2(downloadService)) {
            return;
        } else {
            if (!SystemUtils.isChannelBlocked(downloadService.getNotificationManager(), CHANNEL_ID)) {
                downloadService.getNotificationManager().notify(128, downloadService.buildNotification(str, i));
            }
        }
    }

    public final Notification buildNotification(String str, int i) {
        NotificationCompat.Builder builder;
        // On API 26 and later the channel is created on every build, before the builder refers to
        // it by id. Older versions have no channels, so the builder is made without an id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, this.config == null ? DEFAULT_CHANNEL_NAME : this.config.channelName, 2);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
        String channelId = CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new NotificationCompat.Builder(this, channelId);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        // Without config the notification has no small icon and no tap action. With config, a tap
        // opens contentActivity, and on API 23+ FLAG_IMMUTABLE is combined with the other flag.
        if (this.config != null) {
            builder.setSmallIcon(this.config.smallIcon);
            if (this.config.contentActivity != null) {
                builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, this.config.contentActivity), Build.VERSION.SDK_INT >= 23 ? 134217728 | PendingIntent.FLAG_IMMUTABLE : 134217728));
            }
        }
        builder.setContentTitle(str);
        // Progress shows only above 0. For example, 42 gives the text 42 followed by
        // PERCENT_SUFFIX and a bar at 42 of 100, while 0 leaves just the title.
        if (i > 0) {
            builder.setContentText(i + ErrorMessages.PERCENT_SUFFIX).setProgress(100, i, false);
        }
        return builder.build();
    }

    public final NotificationManager getNotificationManager() {
        // Double-checked lazy lookup: the volatile field lets the unlocked first check see a fully
        // published reference, and the class lock keeps two threads from both fetching the
        // manager.
        if (this.notificationManager == null) {
            synchronized (DownloadService.class) {
                if (this.notificationManager == null) {
                    this.notificationManager = (NotificationManager) getSystemService("notification");
                }
            }
        }
        return this.notificationManager;
    }
}

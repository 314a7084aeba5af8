/*
 * Decides whether a download config can be served and keeps its stored download record in step.
 * canLoad first runs load and stops on failure. Otherwise it stamps the config with this handler's
 * downloadType and looks up the record by apkName. It then reports a download event for a new
 * record, or for one whose event type is 0 or 5, before handleResult gives the final answer.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;

public abstract class AbstractDownloadHandler implements RequestCallback2 {
    public int downloadType;
    public Context context;

    public AbstractDownloadHandler(int downloadType) {
        this.context = AppContextHolder.appContext;
        this.downloadType = downloadType;
    }

    @Override
    public boolean canLoad(@NonNull ApkDownloadConfig config) {
        // A failed load returns false before the config or any record is touched.
        LoadResult result = load(config);
        if (!result.success) {
            return false;
        }
        config.realDownloadType = downloadType;
        DownloadRecordDao.getInstance(context);
        ApkDownloadConfig record = DownloadRecordDao.queryRecord(config.apkName);
        HashMap<ExtraKey, Object> extra = new HashMap<>();
        // A missing record is inserted and reported with the handler's type in extra; the other
        // reporting branch sends the map empty.
        if (record == null) {
            extra.put(ExtraKey.KEY_DOWNLOAD_TYPE, downloadType);
            DownloadRecordDao.getInstance(context);
            DownloadRecordDao.insertRecord(config);
            AdEventDispatcher.getInstance();
            AdEventDispatcher.reportDownloadEvent(config.getDownloadKey(), config.tunnelData,
                    AdEvent.AD_EVENT_DOWNLOAD, extra);
        } else {
            // 事件类型为 0 或 5 时重新上报下载事件
            boolean needStartAd = (record.dbEventType == 0 || record.dbEventType == 5);
            // Setting 9 means a later call for the same apkName no longer re-reports and only
            // syncs realDownloadType. Example: event type 5 becomes 9 and one event is sent, and
            // the next call takes the else-if branch.
            if (needStartAd) {
                record.dbEventType = 9;
                DownloadRecordDao.getInstance(context);
                DownloadRecordDao.updateRecord(record);
                AdEventDispatcher.getInstance();
                AdEventDispatcher.reportDownloadEvent(config.getDownloadKey(), config.tunnelData,
                        AdEvent.AD_EVENT_DOWNLOAD, extra);
            } else if (record.realDownloadType != config.realDownloadType) {
                record.realDownloadType = config.realDownloadType;
                DownloadRecordDao.getInstance(context);
                DownloadRecordDao.updateRecord(record);
            }
        }
        boolean isSuccess = handleResult(result);
        config.describe();
        return isSuccess;
    }
}

/*
 * A background job that sends a stored crash record once and then wipes the store. It reads trace,
 * ad and source values through CrashPreferences. Only a non-empty trace triggers a report to the
 * shared AdCrashReporter, after which the baidu_mobads_crash preferences are cleared. Errors are
 * logged rather than thrown, and compute always returns null.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public class CrashReportTask extends BackgroundTask {
    private final CrashPreferences reporter;

    public CrashReportTask(CrashPreferences crashPreferences) {
        this.reporter = crashPreferences;
    }

    @Override
    public Object compute() {
        try {
            CrashPreferences crashPreferences = this.reporter;
            String str = CrashPreferences.readValue(crashPreferences, "key_crash_trace");
            String str1 = CrashPreferences.readValue(crashPreferences, "key_crash_ad");
            if (!TextUtils.isEmpty(str)) {
                AdCrashReporter crashReporter = AdCrashReporter.instance;
                Context context = crashPreferences.context;
                // Keeps any context the reporter already has and fills it only when unset.
                if (crashReporter.context == null) {
                    crashReporter.context = context;
                }
                String str2 = CrashPreferences.readValue(crashPreferences, "key_crash_source");
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("", str1);
                    hashMap.put("stacktrace", str);
                    crashReporter.report(str2, "", hashMap);
                } catch (Exception e) {
                    // A failed report is only logged, and the preferences are still cleared below,
                    // so the record is not sent again.
                    crashReporter.logger.error("", e);
                }
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = crashPreferences.context.getSharedPreferences("baidu_mobads_crash", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.clear();
                edit.apply();
            }
        } catch (Exception e2) {
            AdLogger.getInstance().error("", e2);
        }
        return null;
    }
}

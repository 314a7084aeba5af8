/*
 * Implements the shared-preference change callback with an empty body, so a change notification
 * does nothing; the constructor keeps no state.
 */
package com.jallalor.jizhang.mymoney;

import android.content.SharedPreferences;

public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public PreferenceChangeListener(ApkDownloader downloader) {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}

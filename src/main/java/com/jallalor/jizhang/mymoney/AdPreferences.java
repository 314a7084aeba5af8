/*
 * Wraps two private SharedPreferences files behind a process-wide singleton: one file holds
 * general ad keys and the other holds device keys. getInstance builds the single instance lazily
 * with double-checked locking on the volatile field. It stores the application context, so an
 * Activity that is passed in is not kept. Readers return an empty string for a missing key unless
 * a default is given, and writers commit in the background through apply().
 */
package com.jallalor.jizhang.mymoney;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class AdPreferences {
    public static volatile AdPreferences instance;
    public Context context;

    public AdPreferences(Context context) {
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        this.context = context;
    }

    // Only the context from the first call is used; later calls return the existing instance and
    // ignore their argument.
    public static AdPreferences getInstance(Context context) {
        AdPreferences current = instance;
        if (current != null) {
            return current;
        }
        synchronized (AdPreferences.class) {
            if (instance == null) {
                instance = new AdPreferences(context);
            }
        }
        return instance;
    }

    public final String getSpString(@NonNull String str) {
        return this.context.getSharedPreferences("iad_spa", 0).getString(str, "");
    }

    public final void putSpString(@NonNull String str, String str2) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("iad_spa", 0).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    public final void putDevString(@NonNull String str, String str2) {
        SharedPreferences.Editor edit = this.context.getSharedPreferences("iad_dev", 0).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    public final String getDevString(@NonNull String str) {
        return this.context.getSharedPreferences("iad_dev", 0).getString(str, "");
    }

    public final String getDevStringOrDefault(@NonNull String str, @NonNull String str2) {
        return this.context.getSharedPreferences("iad_dev", 0).getString(str, str2);
    }
}

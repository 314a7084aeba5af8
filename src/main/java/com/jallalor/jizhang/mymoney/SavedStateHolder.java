/*
 * Declares how to save state as a non-null Parcelable and how to restore it from one.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public abstract interface SavedStateHolder {

    @NonNull
    public abstract Parcelable saveState();

    public abstract void restoreState(@NonNull Parcelable state);
}

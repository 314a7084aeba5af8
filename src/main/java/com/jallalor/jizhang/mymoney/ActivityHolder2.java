/*
 * Holds an activity together with its application context, which the constructor takes once so
 * later code can use either one.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityHolder2 {
    public Context appContext;
    public AppCompatActivity activity;

    public ActivityHolder2(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
        this.appContext = appCompatActivity.getApplicationContext();
    }
}

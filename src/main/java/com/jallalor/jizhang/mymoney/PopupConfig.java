/*
 * Mutable settings for one named popup: enabled flag, priority, closable and visible state, its ad
 * source and display wrapper, a listener, and untyped request, render and extra parameters.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;

public class PopupConfig {

    public boolean enabled = false;
    public int priority = -1;

    public Context context;

    public String name;

    public AdLoadListener source;

    public PopupConfig(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public boolean closable = false;
    public BaiduAdWrapper display;

    public boolean visible;

    public PopupListener listener;

    public boolean loadStarted;
    public Object requestParams;
    public Object renderOptions;
    public Object extraParams;

    public interface PopupListener {}
}

package com.jallalor.jizhang.mymoney;

import android.content.Context;

/**
 * Starts disabled and not closable, with priority -1; the other fields are set later.
 */
public class PopupConfig {

    public boolean enabled = false;
    public int priority = -1;

    public Context context;

    public String name;

    public PopupSource source;

    public PopupConfig(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public boolean closable = false;
    public PopupDisplay display;

    public boolean visible;

    public PopupListener listener;

    public interface PopupListener {}
}

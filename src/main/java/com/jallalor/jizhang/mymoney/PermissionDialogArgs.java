/*
 * Reads a permission rationale dialog's settings from a Bundle under fixed keys: button texts,
 * message, theme, request code and permission names. Missing strings come back null and missing
 * ints come back 0, the Bundle defaults.
 */
package com.jallalor.jizhang.mymoney;

import android.os.Bundle;

public class PermissionDialogArgs {
    public String positiveButtonText;
    public String negativeButtonText;
    public String rationaleMessage;
    public int theme;
    public int requestCode;
    public String[] permissions;

    public PermissionDialogArgs(Bundle args) {
        this.positiveButtonText = args.getString("positiveButton");
        this.negativeButtonText = args.getString("negativeButton");
        this.rationaleMessage = args.getString("rationaleMsg");
        this.theme = args.getInt("theme");
        this.requestCode = args.getInt("requestCode");
        this.permissions = args.getStringArray("permissions");
    }
}

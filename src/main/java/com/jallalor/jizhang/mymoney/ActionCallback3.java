package com.jallalor.jizhang.mymoney;

/**
 * Result of PermissionHelper.checkPermissions: onGranted when the guarded action may go on,
 * onDenied when the user declined.
 */
public interface ActionCallback3 {
    void onGranted();

    void onDenied();
}

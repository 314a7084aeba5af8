/*
 * Binds the TypedHolder permission request to an Activity by handing the request to
 * ActivityCompat.
 */
package com.jallalor.jizhang.mymoney;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class ActivityPermissionRequester extends TypedHolder<Activity> {
    public ActivityPermissionRequester(Activity activity) {
        super(activity);
    }

    @Override // com.jallalor.jizhang.mymoney.TypedHolder
    public void requestPermissions(int requestCode, @NonNull String... permissions) {
        // ActivityCompat takes the permissions before the request code, the reverse of this
        // method's parameter order.
        ActivityCompat.requestPermissions(host, permissions, requestCode);
    }
}

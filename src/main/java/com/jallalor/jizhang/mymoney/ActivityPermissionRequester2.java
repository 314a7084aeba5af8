/*
 * Requests runtime permissions through the activity given to the constructor. It passes the
 * caller's request code, so the outcome arrives in that activity's permission-result callback.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class ActivityPermissionRequester2 extends TypedHolder<AppCompatActivity> {

    public ActivityPermissionRequester2(AppCompatActivity host){
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... permissions) {
        ActivityCompat.requestPermissions(host, permissions, requestCode);
    }

}

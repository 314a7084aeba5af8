/*
 * Sends TypedHolder permission requests to the wrapped fragment, so the results arrive through
 * that fragment's own permission callback.
 */
package com.jallalor.jizhang.mymoney;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentPermissionRequester extends TypedHolder<Fragment> {

    public FragmentPermissionRequester(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... permissions) {
        host.requestPermissions(permissions, requestCode);
    }
}

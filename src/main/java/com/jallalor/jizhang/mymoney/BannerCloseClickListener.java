/*
 * Each click passes the lifecycle field of the held ActivityRef to UiHelper.dismissDialog and does
 * nothing else.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public class BannerCloseClickListener implements View.OnClickListener {

    public final ActivityRef ref;

    public BannerCloseClickListener(ActivityRef ref) {
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {
        UiHelper.dismissDialog(ref.lifecycle);
    }
}

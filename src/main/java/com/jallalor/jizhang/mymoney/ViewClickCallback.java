/*
 * Single-method callback that passes a click on a View to a listener.
 */
package com.jallalor.jizhang.mymoney;

import android.view.View;

public interface ViewClickCallback {

    void onViewClicked(View view);

}

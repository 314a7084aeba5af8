package com.jallalor.jizhang.mymoney;

import com.jallalor.jizhang.mymoney.cus.MyGestureLockLayout;

public class GestureLockListener implements MyGestureLockLayout.GestureCallback {

    public final GestureLockPresenter owner;

    public GestureLockListener(GestureLockPresenter presenter) {
        owner = presenter;
    }
}

package com.jallalor.jizhang.mymoney;

import android.content.Intent;

import com.jallalor.jizhang.mymoney.ui.ac.BKeepingActivity;

/**
 * After the permission check of the home list: opens the bill keeping screen, whose result
 * (request 1) reloads the month.
 */
public class PermissionCallback implements ActionCallback3 {
    public final HomeBillController controller;

    public PermissionCallback(HomeBillController controller) {
        this.controller = controller;
    }

    @Override
    public void onGranted() {
        if (controller.fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(controller.fragment.getActivity(), BKeepingActivity.class);
        controller.fragment.startActivityForResult(intent, 1);
    }

    @Override
    public void onDenied() {
    }
}

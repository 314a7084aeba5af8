/*
 * Hosts a screen whose behaviour is delegated to a BillPresenter created in onCreate with mode 1,
 * the optional BillBeanHolder from param2 and the int param1, which defaults to 0. View binding,
 * hiding, activity results, view destruction and loss of visibility are all forwarded to that
 * presenter.
 */
package com.jallalor.jizhang.mymoney.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallalor.jizhang.mymoney.BillBeanHolder;
import com.jallalor.jizhang.mymoney.BillPresenter;
import com.jallalor.jizhang.mymoney.R;

import java.io.Serializable;

public class BKeepingOutFragment extends BaseFragment {

    public BillPresenter controller;

    @Override
    public void onHide() {
        controller.onHide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not passed on; the presenter sees only the request code and the data.
        controller.onActivityResult(requestCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        Serializable extra = null;
        int tag = 0;
        if (argument != null) {
            extra = argument.getSerializable("param2");
            tag = argument.getInt("param1",0);
        }
        // A missing param2, or one that is not a BillBeanHolder, gives the presenter null.
        BillBeanHolder beanHolder = extra instanceof BillBeanHolder
                ? (BillBeanHolder) extra : null;

        controller = new BillPresenter(this, 1, beanHolder, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ct, container, false);
        controller.bindView(view);

        return view;
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears down the view.
        controller.release();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check covers hint changes that arrive before onCreate has built the presenter.
        if (!isVisibleToUser) {
            if (controller != null) {
                controller.onInvisible();
            }
        }
    }
}

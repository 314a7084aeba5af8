/*
 * Opens MessageListActivity from the fragment's activity only when the presenter reports a
 * logged-in user. Before starting it, the listener sets the presenter's refreshing flag to true.
 * Otherwise it shows the presenter's login hint as a toast.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.MessageListActivity;

public class MineMessageClickListener implements View.OnClickListener {
    public final MineFragmentPresenter presenter;

    public MineMessageClickListener(MineFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        MineFragmentPresenter mp = presenter;

        if (!mp.loggedIn) {
            CollectionUtil.showToast(mp.context, mp.loginHint);
        } else {
            mp.refreshing = true;
            Intent intent = new Intent(mp.fragment.getActivity(), MessageListActivity.class);
            mp.fragment.getActivity().startActivity(intent);
        }

    }
}

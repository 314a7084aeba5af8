package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

/**
 * The close area of the gesture lock screen: returns RESULT_OK with a result of 0 and closes.
 */
public class LockContainerClickListener implements View.OnClickListener {

    public final GestureLockPresenter owner;

    public LockContainerClickListener(GestureLockPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_RESULT, 0);
        owner.activity.setResult(-1, intent);
        owner.activity.finish();
    }
}

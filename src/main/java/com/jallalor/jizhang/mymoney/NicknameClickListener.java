/*
 * On click, opens the nickname screen for a result and passes the presenter's pending nickname, or
 * an empty string when that is null.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Intent;
import android.view.View;

import com.jallalor.jizhang.mymoney.ui.ac.NicknameActivity;

public class NicknameClickListener implements View.OnClickListener {

    public final PersonalInfoPresenter owner;

    public NicknameClickListener(PersonalInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PersonalInfoPresenter owner = this.owner;
        String nickname = owner.pendingNickname;
        nickname = AppUtils.nullToEmpty(nickname);
        Intent intent = new Intent(owner.activity, NicknameActivity.class);
        intent.putExtra(Constants.EXTRA_NICKNAME, nickname);
        // The edited result comes back to the presenter's activity under request code 27.
        owner.activity.startActivityForResult(intent, 27);
    }
}

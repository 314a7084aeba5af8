/*
 * Fills the profile views from a loaded UserBean and chooses what the invite row does when tapped.
 * A failure or an error only shows a toast built from loadFailText and other texts from the
 * presenter.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.enti.UserBean;

/**
 * Shows the loaded profile: avatar, nickname, gender, phone, id and the bound invite code.
 */
public class ProfileCallback2 implements ResultCallback4 {

    public final PersonalInfoPresenter owner;

    public ProfileCallback2(PersonalInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        UserBean user = (UserBean) data;
        PersonalInfoPresenter p = owner;
        // A null user leaves every view as it was.
        if (user == null) {
            return;
        }
        // With no head image the current avatar stays.
        if (!TextUtils.isEmpty(user.getHeadImg())) {
            AppUtils2.showAvatar(p.context, p.prefs, user.getHeadImg(), p.avatarImage, false);
        }
        p.pendingNickname = user.getNickName();
        ErrorHandler.setTextSafe(p.nicknameText, user.getNickName());
        // The server keeps the gender as "1".."3", the picker as 0..2.
        int index = -1;
        try {
            // Example: "3" gives 2, the secret option, and "0" gives -1, which the range check
            // skips. A null or non-numeric value throws NumberFormatException and leaves -1.
            index = Integer.parseInt(user.getSex()) - 1;
        } catch (NumberFormatException e) {
            // no gender set
        }
        if (index >= 0 && index < p.picker.options.length) {
            p.selectedIndex = index;
            p.genderText.setText(p.picker.options[index]);
        }
        p.boundPhone = TextUtils.isEmpty(user.getPhone()) ? p.emptyText : user.getPhone();
        p.phoneText.setText(p.boundPhone);
        ErrorHandler.setTextSafe(p.accountText, user.getId());
        String code = user.getByInviteCode();
        // With a valid code the row shows it, hides the bind icon and opens
        // PersonalInfoClickListener on tap. Otherwise a tap starts BindInvitationClickListener.
        if (UrlUtils.isValidInput(code)) {
            p.bindText.setText(code);
            SystemUtils.makeVisible(p.bindText);
            SystemUtils.makeGone(p.bindIcon);
            p.bindLayout.setOnClickListener(new PersonalInfoClickListener(p));
        } else {
            p.bindLayout.setOnClickListener(new BindInvitationClickListener(p));
        }
    }

    @Override
    public void onFailure(String... messages) {
        // Joins loadFailText, suffix and the server messages into one toast.
        CollectionUtil.showToast(owner.context, UiHelper.joinArgs(owner.loadFailText, owner.suffix, messages));
    }

    @Override
    public void onError(Exception e) {
        AppUtils.appendAndToast(new StringBuilder().append(owner.baseDir), owner.loadFailText, owner.context);
    }
}

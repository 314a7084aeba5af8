package com.jallalor.jizhang.mymoney;

/**
 * Result of saving the gender picked on the profile screen: on success the pick is kept and shown;
 * otherwise a toast tells why.
 */
public class UserInfoUpdateCallback implements ResultCallback4 {
    public final PersonalInfoPresenter presenter;
    public final int index;

    public UserInfoUpdateCallback(PersonalInfoPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public void onSuccess(Object data, Object... extras) {
        presenter.selectedIndex = index;
        presenter.genderText.setText(presenter.picker.options[index]);
    }

    @Override
    public void onFailure(String... messages) {
        if (!CollectionUtil.isEmptyStringArray(messages)) {
            CollectionUtil.showToast(presenter.context, messages[0]);
        }
    }

    @Override
    public void onError(Exception e) {
        CollectionUtil.showToast(presenter.context, presenter.baseDir);
    }
}

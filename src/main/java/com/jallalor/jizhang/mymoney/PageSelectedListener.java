/*
 * Takes a zero-based index and binds it as a one-based string through the presenter's data source,
 * with a UserInfoUpdateCallback that keeps the original index. Example: index 2 sends "3". The
 * data source must be an AccountManager, or the cast throws ClassCastException.
 */
package com.jallalor.jizhang.mymoney;

public class PageSelectedListener implements ResultCallback6 {

    public final PersonalInfoPresenter presenter;

    public PageSelectedListener(PersonalInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object obj) {
        int index = (Integer) obj;
        PersonalInfoPresenter presenter = this.presenter;
        String value = String.valueOf(index + 1);
        MessageDataSource dataSource = presenter.dataSource;
        UserInfoUpdateCallback callback = new UserInfoUpdateCallback(presenter, index);
        ((AccountManager) dataSource).bindAccount(null, value, callback);
    }
}

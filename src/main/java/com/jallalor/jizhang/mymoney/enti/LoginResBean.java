package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import com.jallalor.jizhang.mymoney.StringUtils2;

public class LoginResBean {

    public UserBean user;
    public String token;

    public LoginResBean() {
    }

    public LoginResBean(UserBean user, String token) {
        this.user = user;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * True when user is null, when token is null or empty, or when the user id is empty.
     * The null check runs first so user.getId() is never called on null.
     */
    public boolean isEmpty() {
        boolean isEmpty = user == null || TextUtils.isEmpty(token);
        if(isEmpty) return true;

        return !StringUtils2.isNotEmpty(user.getId());
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}

/*
 * Holds one customer-service contact: id, type, channel, account and a display value. The four
 * constructors differ only in whether type and display are set, and unset ints stay 0. Without an
 * equals or hashCode override, two beans with the same data compare equal only if they are the
 * same object.
 */
package com.jallalor.jizhang.mymoney.enti;

/**
 * 客服信息
 */

public class CustomerSerBean {

    public int id;
    public int type;
    public String channel;
    public String account;
    public int display;

    /**
     * This and the (int, int, String, String) overload are told apart by arity, so passing type
     * requires the four-argument form.
     */
    public CustomerSerBean(int id, String channel, String account) {
        this.id = id;
        this.channel = channel;
        this.account = account;
    }

    /**
     * display is an int, and its meaning is set by the caller; leaving it out gives 0.
     */
    public CustomerSerBean(int id, String channel, String account, int display) {
        this.id = id;
        this.channel = channel;
        this.account = account;
        this.display = display;
    }

    public CustomerSerBean(int id, int type, String channel, String account) {
        this.id = id;
        this.type = type;
        this.channel = channel;
        this.account = account;
    }

    public CustomerSerBean(int id, int type, String channel, String account, int display) {
        this.id = id;
        this.type = type;
        this.channel = channel;
        this.account = account;
        this.display = display;
    }

    public String getAccount() {
        return account;
    }

    public String getChannel() {
        return channel;
    }

    public int getDisplay() {
        return display;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

}

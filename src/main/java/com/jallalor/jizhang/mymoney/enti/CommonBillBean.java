/*
 * Carries a bill amount string together with login, addBill and state values. equals compares all
 * four, while hashCode uses only amount, so beans that differ only in the flags share a hash
 * bucket.
 */
package com.jallalor.jizhang.mymoney.enti;

import android.text.TextUtils;

import java.io.Serializable;

public class CommonBillBean implements Serializable {

    /**
     * Derived from the class name's String.hashCode, which is fixed by the language spec, so
     * renaming or moving the class changes the ID and breaks reading of earlier serialized data.
     */
    public static final long serialVersionUID = CommonBillBean.class.getName().hashCode();

    public String amount;
    public boolean login;
    public boolean addBill;
    public int     state;

    public CommonBillBean() {}

    public CommonBillBean(String amount, boolean login, boolean addBill, int state) {
        this.amount = amount;
        this.login = login;
        this.addBill = addBill;
        this.state = state;
    }

    public String getAmount() {
        return amount;
    }

    public boolean getLogin() {
        return login;
    }

    /**
     * Reads addBill; equals goes through this getter and setNewUser writes the same field.
     */
    public boolean getNewUser() {
        return addBill;
    }

    public int getState() {
        return state;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setNewUser(boolean addBill) {
        this.addBill = addBill;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (null == obj) return false;

        if (obj instanceof CommonBillBean) {
            CommonBillBean consumeRecord = (CommonBillBean) obj;
            // The negated OR is true only when all four values match; two null amounts count as
            // equal.
            return !(!TextUtils.equals(amount, consumeRecord.getAmount())
                    || login != consumeRecord.getLogin()
                    || addBill != consumeRecord.getNewUser()
                    || state != consumeRecord.getState());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Only amount feeds the hash, with a constant standing in for null, so equal objects,
        // including two with null amounts, always get equal hashes.
        return (amount != null ? amount.hashCode() : -1835957759) * 31 + 1000;
    }
}

/*
 * Records one protection entry as an int type plus created and openFlag booleans; the two-argument
 * constructor leaves openFlag false. Instances are the elements of DataProtResBean.securityInfo.
 */
package com.jallalor.jizhang.mymoney.enti;

public class DataProtBean {

    public int type;
    public boolean openFlag;
    public boolean created;

    public DataProtBean() {
    }

    public DataProtBean(int type, boolean created) {
        this.type = type;
        this.created = created;
    }

    /**
     * Parameter order is created then openFlag, unlike the field order, and swapping the two
     * booleans still compiles.
     */
    public DataProtBean(int type, boolean created, boolean openFlag) {
        this.type = type;
        this.created = created;
        this.openFlag = openFlag;
    }

    public int getType() {
        return type;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setType(int type) {
        this.type = type;
    }
}
